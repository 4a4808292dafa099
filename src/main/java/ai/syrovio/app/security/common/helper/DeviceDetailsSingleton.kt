/*
 * Supplies the two maps that the presenter puts in each request. The first holds fixed device
 * fields from SDKConstants plus the OS level. The second pairs the SDK version with this run's
 * session id and the current time in milliseconds.
 */
package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.BuildConfig

import android.os.Build

/**
 * The device and request details sent with the SDK's server calls.
 */
class DeviceDetailsSingleton private constructor() {

    companion object {
        private val instance = DeviceDetailsSingleton()

        @JvmStatic
        fun getInstance(): DeviceDetailsSingleton? = instance
    }

    /**
     * The full flag is not read, so true and false yield the same four entries.
     */
    fun getDeviceDetails(full: Boolean): Map<String, String> = mapOf(
        "deviceModel" to SDKConstants.DEVICE_MODEL,
        "os" to SDKConstants.OS,
        "abi" to SDKConstants.ABI,
        "sdkInt" to Build.VERSION.SDK_INT.toString()
    )

    /**
     * This is a getter, so requestTime is taken anew on each read.
     */
    val requestInfo: Map<String, String>
        get() = mapOf(
            "type" to SDKConstants.TYPE,
            "sdkVersion" to BuildConfig.SDK_VERSION,
            "mobileSessionID" to SharedPreferenceHelper.getInstance().uniqueMobileSessionID,
            "requestTime" to System.currentTimeMillis().toString()
        )
}

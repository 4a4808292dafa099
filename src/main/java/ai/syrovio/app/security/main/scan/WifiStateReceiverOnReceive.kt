/*
 * Re-checks Wi-Fi security after a Wi-Fi state change, waiting four seconds first. When Wi-Fi is
 * off, a safe response is sent for the Wi-Fi security code. When Wi-Fi is on, Android 12 and later
 * use the newer detection. Older versions run the check only if location services are on and
 * location permission is granted, and otherwise just log.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor
import android.content.Context
import android.os.Build
import kotlinx.coroutines.delay

internal suspend fun wifiStateReceiverOnReceive(context: Context) {
    try {
        delay(4000)
        if (ScanUtils.isWifiEnable(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ScanUtils.isWiFiSecuredNewDetection(AppSyrovioInteractor.mAppContext)
            } else {
                if (!ScanUtils.hasLocationEnabled(AppSyrovioInteractor.mAppContext)) {
                    LogUtil.info(ScanUtils.TAG, "Enable GPS  Settings")
                } else {
                    if (ScanUtils.isLocationPermissionGranted()) {
                        ScanUtils.isWiFiSecured(AppSyrovioInteractor.mAppContext)
                    } else {
                        LogUtil.info(ScanUtils.TAG, "Location Permission is Required for wifiSecurity **")
                    }
                }
            }
        } else {
            ScanUtils.safeResponseCallBack(SDKConstants.WIFI_SECURITY_CODE)
            LogUtil.info("wifiStateReceiver", "Wifi Not enabled")
        }
    } catch (ex: java.lang.Exception) {
        LogUtil.error(ScanUtils.TAG, ex.toString())
    }
}

/*
 * Waits playIntegrityDelay, then sends a stored device token to devVerify. When no token is
 * stored, it requests a Play Integrity token using the cloud project number in
 * AppSyrovioInteractor.proId and a nonce from generateNonce. A token that arrives goes to the
 * presenter. A failure with a retryable numeric code raises the shared delay and calls
 * doPlayIntegrity again.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanCore.TAG
import ai.syrovio.app.security.main.scan.ScanCore.devVerify
import ai.syrovio.app.security.main.scan.ScanCore.doPlayIntegrity
import ai.syrovio.app.security.main.scan.ScanCore.generateNonce
import ai.syrovio.app.security.main.scan.ScanCore.playIntegrityDelay
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import kotlinx.coroutines.delay

suspend fun playIntegrityAfterDelay() {
    delay(playIntegrityDelay)
    try {
        val sharedPref = SharedPreferenceHelper.getInstance()
        val eToken = sharedPref?.getDevInfo()
        if (!eToken.isNullOrEmpty()) {
            LogUtil.info(TAG, "local integrity $eToken")
            devVerify(eToken)
        } else {
            if (AppSyrovioInteractor.proId.isNotEmpty()) {
                // A non-numeric project id makes toLong throw, and the generic catch below logs
                // it.
                val cloudProjectNumber = AppSyrovioInteractor.proId.toLong()
                val nonce = generateNonce()

                val appIntegrityManager =
                        IntegrityManagerFactory.create(AppSyrovioInteractor.mAppContext)
                val integrityTokenResponse: Task<IntegrityTokenResponse> =
                        appIntegrityManager.requestIntegrityToken(
                                IntegrityTokenRequest.builder().setCloudProjectNumber(cloudProjectNumber)
                                        .setNonce(nonce).build()
                        )
                // The listeners run after registration, on the task's executor, so exceptions
                // inside them are not caught by the surrounding try.
                integrityTokenResponse.addOnSuccessListener { response ->
                    val integrityToken: String = response.token()
                    val presenter = AppSyrovioInteractor.presenter
                    // When no presenter is set, the token is dropped without any log.
                    if (presenter != null) {
                        presenter.callPlayIntegrity(integrityToken)
                    }
                }
                integrityTokenResponse.addOnFailureListener { e ->
                    if (e != null) {
                        LogUtil.error(TAG, "$e", e)
                        val errorText = ScanCore.getErrorText(e)
                        LogUtil.error(TAG, "Error Code is$errorText")
                        // The numeric error code precedes the first ':' of the message; a message
                        // without one is not retried.
                        e.message?.replace("\n".toRegex(), "")
                                ?.replace(":(.*)".toRegex(), "")?.toIntOrNull()?.let {
                            // The delay grows only while it is at most 6000 ms. Starting from,
                            // say, 2000, successive retryable failures raise it to 4000, then
                            // 6000, then 8000. After that the cap stops any further retry.
                            if (SDKConstants.LIST_OF_RETRYABLE_ERROR_CODE.contains(it) && playIntegrityDelay <= 6_000) {
                                playIntegrityDelay += 2_000
                                doPlayIntegrity()
                            }
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "pro_Num is empty")
            }
        }

    } catch (e: Exception) {
        LogUtil.error(TAG, "$e", e)
    } catch (e: NoClassDefFoundError) {
        Log.e(TAG, "$e")
    }
}

package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response

import kotlinx.coroutines.delay

/**
 * Waits for onlineFlow to be set, checking up to three times with 3 s between checks, 6 s in
 * all. If it is still null or empty, it opens redirecturl in a browser and shows a toast instead.
 */
suspend fun ScanAlerts.isCloseActionChangedForUrlNav(response: Response, alertType: Int) {
    try {
        when {
            !AppSyrovioInteractor.onlineFlow.isNullOrEmpty() -> {
                validationOnlineOrOfflineForCloseAction(
                    AppSyrovioInteractor.onlineFlow,
                    response,
                    alertType
                )
            }
            else -> {
                // Suspends the coroutine without blocking a thread, giving onlineFlow time to be
                // filled before the next check.
                delay(3000)
                when {
                    !AppSyrovioInteractor.onlineFlow.isNullOrEmpty() -> {
                        validationOnlineOrOfflineForCloseAction(
                            AppSyrovioInteractor.onlineFlow,
                            response,
                            alertType
                        )
                    }
                    else -> {
                        delay(3000)
                        when {
                            !AppSyrovioInteractor.onlineFlow.isNullOrEmpty() -> {
                                validationOnlineOrOfflineForCloseAction(
                                    AppSyrovioInteractor.onlineFlow,
                                    response,
                                    alertType
                                )
                            }

                            else -> {
                                // This fallback needs redirecturl; if it is null, the resulting
                                // exception is caught and logged below.
                                ScanCore.navigateBrowser(
                                    AppSyrovioInteractor.mAppContext,
                                    response.redirecturl!!
                                )
                                NativeInteractor.dotoast496(AppSyrovioInteractor.mAppContext.applicationContext, ScanCore.decode(
                                    "ZS0wMjc="
                                ))
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Any failure, including the null assertions above, is only logged, so the caller carries
        // on with no close action taken.
        LogUtil.error(TAG, e.toString())
    }
}

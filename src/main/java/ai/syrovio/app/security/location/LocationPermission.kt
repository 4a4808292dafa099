/*
 * Records the result of a location permission request as a status code on AppSyrovioInteractor. A
 * denial also starts a background coroutine that waits five seconds and, if a Wi-Fi security rule
 * is stored, reports the denial. The report appends a new Rule to the persisted denial list, saves
 * it, sends it to the presenter and sets ScanUtils.isSharedToServer. Exceptions are logged and not
 * rethrown.
 */
package ai.syrovio.app.security.location

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.common.helper.SkipAlertSharePref
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractorContract
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationPermission : AppSyrovioInteractorContract.LocationPermissionCallBack {
    var TAG = "LocationPermission"

    override fun onDeny() {
        // GlobalScope ties this coroutine to no lifecycle, and Dispatchers.Default keeps the wait
        // and database lookup off the calling thread.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                // "D" marks the permission as denied
                AppSyrovioInteractor.setPermissionStatus("D")
                // The status is read again after this pause, so an onGranted call made during it
                // turns the status to "S" and stops the report.
                delay(5000)
            } catch (e : Exception){
                LogUtil.error(TAG, e.toString())
                // A failure here skips the rule lookup and the report.
                return@launch
            }
            try {
                // The Wi-Fi security rule is the one that needs the location permission
                if(AppSyrovioInteractor.scanAlertsInstance!!.getSingleRuleFormDB(SDKConstants.WIFI_SECURITY_CODE) != null){
                    sendPermissionDeniedToServer()
                }
            } catch (e:Exception){
                LogUtil.error(TAG, e.toString())
            }
        }
    }
    override fun onGranted() {
        // "S" marks the permission as granted
        AppSyrovioInteractor.setPermissionStatus("S")
    }

    private fun sendPermissionDeniedToServer() {
        try{
            if (AppSyrovioInteractor.getLocationPermissionCallBacks() != null) {
                // From API level 31 nothing is sent; only a log line is written.
                if(Build.VERSION.SDK_INT>=31){
                    LogUtil.info(TAG, "no need for location permission")
                } else {
                    // Reporting needs the status still at "D" and no earlier report while the flag
                    // is unset.
                    if (AppSyrovioInteractor.getPermissionStatus()
                            .equals("D") && !ScanUtils.isSharedToServer
                    ) {
                        val rule = Rule()
                        rule.ruleid = SDKConstants.WIFI_SECURITY_CODE
                        rule.mobileSessionID =
                            SharedPreferenceHelper
                                .getInstance()!!.uniqueMobileSessionID
                        rule.skipTimeStamp = System.currentTimeMillis().toString()
                        rule.permissionStatus = AppSyrovioInteractor.getPermissionStatus()
                        // The shared list is reloaded from the stored entries, so the new rule
                        // joins them; two stored entries become three.
                        SkipAlertSharePref.getListOfLocationDenial().clear()
                        SkipAlertSharePref.getListOfLocationDenial()
                            .addAll(SkipAlertSharePref.getInstance()!!.statusForLocationDenial)
                        SkipAlertSharePref.getListOfLocationDenial()
                            .add(rule)
                        SkipAlertSharePref.getInstance()!!
                            .setStatusForLocationDenial(
                                SkipAlertSharePref.getListOfLocationDenial()
                            )
                        // The whole stored list is sent, not just the new rule.
                        AppSyrovioInteractor.presenter!!.callSkipAlertApi(
                            SkipAlertSharePref.getListOfLocationDenial(),
                            true
                        )
                        ScanUtils.isSharedToServer = true
                    }
                }
            }
        }catch (e: Exception){
            LogUtil.error(TAG, e.toString())
        }
    }
}

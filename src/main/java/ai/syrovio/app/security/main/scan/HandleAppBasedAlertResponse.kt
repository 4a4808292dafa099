/*
 * Records a detected app-based rule and routes it by its action and by two shared code lists on
 * AppSyrovioInteractor. The rule is stamped with session, time, flag and result, then wrapped in a
 * Response. New non-threat findings are saved and sent to the event listener, and threat actions
 * are registered and saved. Repeat findings for the accessibility or administrator codes refresh
 * an on-screen list, using the bottom-sheet adapters or the scan-alerts adapters depending on
 * ScanCore.isBottomSheetDialog. Exceptions on the calling path are logged and swallowed.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.recyclerviewhelper.RecyclerViewInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap

fun handleAppBasedAlertResponse(rule: Rule, resultInfo: String) {

    try{
        // The rule is changed in place before any branching, so callers see these fields set even
        // when no branch below saves or reports it.
        rule.mobileSessionID = SharedPreferenceHelper.getInstance()!!.uniqueMobileSessionID
        rule.threatDateAndTime = ScanUtils.vulnerabilityFoundTime()
        rule.threatDetectedFlag = SharedPreferenceHelper.getInstance()!!.threatDetectedFlag
        rule.result = resultInfo
        // Non-null assertion: a rule without a redirecturl throws here, the catch logs it, and
        // nothing is saved or reported.
        val response = Response(rule.ruleid, rule.title, ScanUtils.getStResult(AppSyrovioInteractor.mAppContext, NativeInteractor.str9()), rule.msg, rule.ruleaction, resultInfo, rule.shortdescription, rule.recommendation, rule.redirecturl!!)
        // A first report of a non-threat code is saved and pushed to the listener; the listener
        // call is skipped silently when no listener is set.
        if(rule.ruleaction != SDKConstants.THREAT_ACTION && !AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(response.vulnerabilityCode)  && !AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(response.vulnerabilityCode)) {
            ScanDBHelper.getInstance().saveVulnerabilityDetectedData(rule)
            AppSyrovioInteractor.eventListener?.onEventNotified(response)
        } else if(rule.ruleaction==SDKConstants.THREAT_ACTION) {
            AppSyrovioInteractor.receivedVulnerabilityCallback(response.vulnerabilityCode!!)
            ScanDBHelper.getInstance().saveVulnerabilityDetectedData(rule)
        }else if(!AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(response.vulnerabilityCode) && AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(response.vulnerabilityCode)){
            // Codes other than the two below fall through with no effect.
            when(response.vulnerabilityCode) {
                SDKConstants.ACCESSIBILITY_SERVICE_CODE ->{
                    // Adapters are touched on the UI thread; when called from another thread the
                    // block is posted and runs later, outside the surrounding try.
                    AppSyrovioInteractor.currentActivity!!.runOnUiThread{
                        if (ScanCore.isBottomSheetDialog) {
                            // If the bottom sheet has no adapter yet, the raw result is buffered
                            // in ScanCore.tempAccessibilityList and this block exits.
                            if (RecyclerViewInteractor.accessibilityPermissionAdapter == null) {
                                ScanCore.tempAccessibilityList.add(resultInfo)
                                return@runOnUiThread
                            }
                            val data = RecyclerViewInteractor.accessibilityPermissionAdapter!!.data
                            // The list is rebuilt from scratch: blockListApp is parsed as a JSON
                            // object and only its keys are kept, e.g. {"com.a":"x","com.b":"y"}
                            // leaves [com.a, com.b].
                            data.clear()
                            val typeToken: TypeToken<*> = object : TypeToken<HashMap<String?, String?>?>() {}
                            val map = Gson().fromJson<HashMap<String,String>>(response.blockListApp!!,typeToken.type)
                            map.keys.forEach{ key ->
                                if(!data.contains(key))
                                {
                                    RecyclerViewInteractor.accessibilityPermissionAdapter!!.data.add(key)
                                    RecyclerViewInteractor.accessibilityPermissionAdapter!!.notifyDataSetChanged()
                                }
                            }
                        } else{
                            // Unlike the bottom-sheet path, a missing alerts adapter drops the
                            // result without buffering it.
                            if (AppSyrovioInteractor.scanAlertsInstance!!.accessibilityAdapter == null) return@runOnUiThread
                            val data = AppSyrovioInteractor.scanAlertsInstance!!.accessibilityAdapter!!.data
                            data.clear()
                            val typeToken: TypeToken<*> = object : TypeToken<HashMap<String?, String?>?>() {}
                            val map = Gson().fromJson<HashMap<String,String>>(response.blockListApp!!,typeToken.type)
                            map.keys.forEach{ key ->
                                if(!data.contains(key))
                                {
                                    AppSyrovioInteractor.scanAlertsInstance!!.accessibilityAdapter!!.data.add(key)
                                    AppSyrovioInteractor.scanAlertsInstance!!.accessibilityAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
                // Same flow as the accessibility case, but with the admin adapters and
                // ScanCore.tempAdminList as the buffer.
                SDKConstants.ADMINISTRATOR_PERMISSION_ENABLED_CODE ->{
                    AppSyrovioInteractor.currentActivity!!.runOnUiThread {
                        if (ScanCore.isBottomSheetDialog) {
                            if (RecyclerViewInteractor.adminPermissionAdapter == null) {
                                ScanCore.tempAdminList.add(resultInfo)
                                return@runOnUiThread
                            }
                            val data = RecyclerViewInteractor.adminPermissionAdapter!!.data
                            data.clear()
                            val typeToken: TypeToken<*> =
                                object : TypeToken<HashMap<String?, String?>?>() {}
                            val map = Gson().fromJson<HashMap<String, String>>(
                                response.blockListApp!!,
                                typeToken.type
                            )
                            map.keys.forEach { key ->
                                if (!data.contains(key)) {
                                    RecyclerViewInteractor.adminPermissionAdapter!!.data.add(key)
                                    RecyclerViewInteractor.adminPermissionAdapter!!.notifyDataSetChanged()
                                }
                            }
                        } else {
                            // A missing admin adapter on the alerts screen drops this result;
                            // nothing is buffered.
                            if (AppSyrovioInteractor.scanAlertsInstance!!.adminServiceAdapter == null) return@runOnUiThread
                            val data = AppSyrovioInteractor.scanAlertsInstance!!.adminServiceAdapter!!.data
                            data.clear()
                            val typeToken: TypeToken<*> =
                                object : TypeToken<HashMap<String?, String?>?>() {}
                            val map = Gson().fromJson<HashMap<String, String>>(
                                response.blockListApp!!,
                                typeToken.type
                            )
                            map.keys.forEach { key ->
                                if (!data.contains(key)) {
                                    AppSyrovioInteractor.scanAlertsInstance!!.adminServiceAdapter!!.data.add(key)
                                    AppSyrovioInteractor.scanAlertsInstance!!.adminServiceAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }

            }
        }

    }catch (ex:Exception){
        // Errors are only logged; the rule keeps whatever fields were already set above.
        LogUtil.error(ScanCore.TAG,">>>>>>>>>>>> isFridaServerRunning: Error: $ex", ex)
    }

}

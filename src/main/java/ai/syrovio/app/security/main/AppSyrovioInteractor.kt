package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.DexLoader
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.Logger
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.ProductFlavour
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.scan.PreScanUtils
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppSyrovioInteractor(val application: Application) {

    @JvmField
    val TAG: String = "AppSyrovioInteractor"

    companion object {
        var onlineFlow: String? = null
        var reScanServerRules: List<Rule>? = null
        var presenter: AppSyrovioInteractorContract.Presenter? = null
        var currentActivity: Activity? = null
        var mAppContext: Context? = null
    }

    fun initializeAppSyrovio() {
        GlobalScope.launch(Dispatchers.Main) {
            launch(Dispatchers.IO) {
                try {
                    // Tampering and debugger checks run only on dev builds, after a short delay
                    if (ProductFlavour.isDevBuild()) {
                        delay(1000L)
                        // These checks need currentActivity to be set; if it is still null, the
                        // exception is caught and logged and none of the three checks run.
                        ScanUtils.localAppTamperingWithFileModifyTime(
                            application.applicationContext,
                            currentActivity!!
                        )
                        LogUtil.isDebugger(currentActivity!!, mAppContext)
                        Logger.appDebugging(mAppContext, currentActivity!!)
                    }
                } catch (e: Exception) {
                    LogUtil.error(TAG, e.toString(), e)
                }
            }
        }
    }

    fun onResumeExecution(mt: Rule) {
        GlobalScope.launch(Dispatchers.Main) {
            launch(Dispatchers.IO) {
                try {
                    // A null currentActivity throws here and ends up only logged, so the mock
                    // location check is skipped for this resume.
                    ScanUtils.isMockLocationEnabled(currentActivity!!, mt)
                } catch (e: Exception) {
                    LogUtil.error(TAG, ">>>>>>>>>>>> isMockLocationEnabled: Error: $e", e)
                }
            }
        }
    }

    fun handleRulesMsgFromLocalJSON(localRules: List<Rule>): List<Rule> {
        // Sorting by ruleid keeps local rules in the same order used for server rules.
        return localRules.sortedBy { it.ruleid }
    }

    fun handleCallbackAfterRulesConfigDataReceived(serverResponse: List<Rule>?) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                onlineFlow = "online"
                reScanServerRules = serverResponse
                SharedPreferenceHelper.getInstance()!!.setThreatDetectedFlag("online")
                // A null or empty response still sets the online flag and replaces the stored
                // rescan rules, but leaves the shared rule list and saved settings untouched.
                if (!serverResponse.isNullOrEmpty()) {
                    val forceCloseTiming = HashMap<Int, Int>()
                    val clearDataFlag = HashMap<Int, Boolean>()
                    val sortedRules = serverResponse.sortedBy { it.ruleid }
                    // The shared rule list is emptied before refilling, so after this loop it
                    // holds exactly the rules of this server response, in ruleid order; readers
                    // running meanwhile can see it partly filled.
                    SQLDataSingleton.getInstance().getAllRulesSingleton.clear()
                    for (rule in sortedRules) {
                        val ruleEntity = ScanDBHelper.getInstance().convertRuleObjectToRuleEntity(rule)
                        SQLDataSingleton.getInstance().getAllRulesSingleton.add(ruleEntity)
                        // Only rules whose action matches this native string get force-close
                        // timing and clear-data entries; all other rules are left out of both
                        // maps, so a later lookup by their ruleid finds nothing.
                        if (rule.ruleaction == NativeInteractor.str308()) {
                            forceCloseTiming[rule.ruleid] = rule.forceCloseTime
                            clearDataFlag[rule.ruleid] = rule.clearDataFlag
                        }
                    }
                    // Both maps are stored even when empty, replacing whatever timing and
                    // clear-data values were saved from an earlier response.
                    SharedPreferenceHelper.getInstance()!!.setForceCloseTiming(forceCloseTiming)
                    SharedPreferenceHelper.getInstance()!!.setClearDataFlag(clearDataFlag)
                    PreScanUtils.getInstance()?.reScanIfAnyRuleActionIsChanged(sortedRules)
                    // Saving the rules and starting the scan run as separate coroutines, so
                    // neither waits for the other and the scan may begin before the rules are
                    // written to the database.
                    GlobalScope.launch {
                        try {
                            ScanDBHelper.getInstance().insertRules(sortedRules)
                        } catch (e: Exception) {
                            LogUtil.error(TAG, "Error: " + e.message, e)
                        }
                    }
                    GlobalScope.launch(Dispatchers.Default) {
                        try {
                            ScanUtils.startRulesScan(application.applicationContext, sortedRules)
                        } catch (e: Exception) {
                            LogUtil.error(TAG, "Error: " + e.message, e)
                        }
                    }
                } else {
                    LogUtil.error(TAG, "Server rule is empty")
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "Error: " + e.message, e)
            }
        }
    }

    fun handleRulesChainResult(ruleItem: Rule) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The presenter must already be set; otherwise the load result is dropped and only
                // the error is logged.
                presenter!!.callRulesChainResult(
                    DexLoader.loadMethod(ruleItem, application.applicationContext!!)
                )
            } catch (e: Exception) {
                LogUtil.error(TAG, ">>>>>>>>>>>> handleRulesChainResult: Error: $e", e)
            }
        }
    }

    fun loadMethodFromDex(mtName: Rule) {
        // On the main thread the load is moved to the IO dispatcher; from any other thread it runs
        // on the default dispatcher.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    DexLoader.loadMethod(mtName, application.applicationContext!!)
                } catch (e: Exception) {
                    LogUtil.error(TAG, ">>>>>>>>>>>> loadMethodFromDex Error: $e", e)
                }
            }
        } else {
            GlobalScope.launch {
                try {
                    DexLoader.loadMethod(mtName, application.applicationContext!!)
                } catch (e: Exception) {
                    LogUtil.error(TAG, ">>>>>>>>>>>> loadMethodFromDex Error: $e", e)
                }
            }
        }
    }
}

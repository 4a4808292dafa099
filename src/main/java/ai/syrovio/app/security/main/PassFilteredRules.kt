/*
 * Sorts rule configuration entities into execution buckets by their callback flag, converting each
 * entity to a rule object first. Flags 0 to 3 go to the ScanVariables lists for on-create shell,
 * on-create, on-resume and on-destroy execution. Flags 4 and 5 go to lists on
 * AppSyrovioInteractor. Afterwards it loads adaptive data in the background, marks the scan stage
 * done and starts the pre-filter process.
 */
package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.main.scan.ScanVariables
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigEntity_v2
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The lists are appended to and never cleared, so calling this twice with the same response adds
 * every rule twice.
 */
fun AppSyrovioInteractor.passFilteredRules(response: MutableList<RuleConfigEntity_v2>) {
    try {
        for (i in response.indices) {
            // A null flag throws here, and the outer catch then ends the loop: earlier rules stay
            // added, and the scan never starts. Flags outside 0 to 5 are dropped silently.
            when (response[i].callbackFlag!!.toInt()) {
                0 -> {
                    /** Needs to be start from OnCreate */
                    ScanVariables.onCreateShellExecutorFunctionList.add(ScanDBHelper.instance.convertRuleEntityToRuleObject(response[i]))
                }

                1 -> {
                    /** Needs to be start from OnCreate */
                    ScanVariables.onCreateExecuteFunctionList.add(ScanDBHelper.instance.convertRuleEntityToRuleObject(response[i]))
                }

                2 -> {
                    /** Needs to be start from OnResume */
                    ScanVariables.onResumeExecuteFunctionList.add(ScanDBHelper.instance.convertRuleEntityToRuleObject(response[i]))
                }

                3 -> {
                    /** Needs to be start from onDestroy */
                    ScanVariables.onDestroyExecuteFunctionList.add(ScanDBHelper.instance.convertRuleEntityToRuleObject(response[i]))
                }

                4 -> {
                    /** Function which are not based on any lifecycle function */
                    AppSyrovioInteractor.notBasedOnLifecycleFeatureList.add(
                        ScanDBHelper.instance.convertRuleEntityToRuleObject(response[i])
                    )
                }

                5 -> {
                    AppSyrovioInteractor.otherEnableFeatureList.add(
                        ScanDBHelper.instance.convertRuleEntityToRuleObject(response[i])
                    )
                }

            }
        }
        // Nothing waits for this job, so the pre-filter process may start before the adaptive data
        // is loaded; errors from the job are only logged.
        GlobalScope.launch {
            try {
                SQLDataSingleton.getInstance().getAllAdaptiveData()
            } catch (e: Exception) {
                LogUtil.error(TAG, e.toString(), e)
            }
        }
        ScanVariables.scanningStage = "DONE"
        startScanPreFilterProcess()

        LogUtil.info(TAG, "===========>>>>>>>>>>>::Calling startScanPreFilterProcess from passForLifecycleBasedCategoryFilter")
    } catch (e: Exception) {
        LogUtil.error(TAG, ">>>>>>>>>>>> passForLifecycleBasedCategoryFilter Error: $e", e)
    }
}

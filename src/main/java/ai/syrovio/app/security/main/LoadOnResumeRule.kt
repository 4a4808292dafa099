package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.DexLoader
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.scan.ScanVariables

/**
 * Runs the rule stored at the given position of the on-resume list. A bad index
 * or a load failure is logged and swallowed, so one rule never stops the caller.
 */
fun AppSyrovioInteractor.loadOnResumeRule(index: Int) {
    try {
        DexLoader.loadMethod(
            ScanVariables.onResumeExecuteFunctionList[index],
            this.application.applicationContext!!
        )
    } catch (e: Exception) {
        LogUtil.error(TAG, ">>>>>>>>>>>> onResumeExecuteFunctionList: Error: $e", e)
    }
}

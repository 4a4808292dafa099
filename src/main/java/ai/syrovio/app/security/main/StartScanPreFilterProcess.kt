package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.scan.ScanUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs the stored rules that wait for no lifecycle stage; the others run from the activity
 * callbacks (registerCallbackActivities).
 */
fun AppSyrovioInteractor.startScanPreFilterProcess() {
    GlobalScope.launch(Dispatchers.Default) {
        try {
            // toList() copies each list, so changes made during the scan do not affect this pass.
            // Lifecycle-free rules run first.
            ScanUtils.startRulesScan(application, AppSyrovioInteractor.notBasedOnLifecycleFeatureList.toList())
            ScanUtils.startRulesScan(application, AppSyrovioInteractor.otherEnableFeatureList.toList())
        } catch (e: Exception) {
            // A failure in the first list also skips the second.
            LogUtil.error(TAG, "startScanPreFilterProcess: $e", e)
        }
    }
}

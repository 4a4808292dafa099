package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.shouldnotobfuscated.dto.AdaptiveConfigResponse
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

/**
 * The stored rules sorted by the lifecycle stage that runs them, and the scan's state.
 */
object ScanVariables {
    /**
     * Each lifecycle stage has its own list, and all of them start empty.
     */
    val onCreateShellExecutorFunctionList: MutableList<Rule> = mutableListOf()
    val onCreateExecuteFunctionList: MutableList<Rule> = mutableListOf()
    val onResumeExecuteFunctionList: MutableList<Rule> = mutableListOf()
    val onDestroyExecuteFunctionList: MutableList<Rule> = mutableListOf()
    /**
     * Starts at NOT_YET_START.
     */
    var scanningStage: String = SDKConstants.NOT_YET_START
    /**
     * A present key can still hold null, so use containsKey to tell it apart from a missing key.
     */
    val hashMapAdaptiveContainer: HashMap<Int, AdaptiveConfigResponse?> = HashMap()
}

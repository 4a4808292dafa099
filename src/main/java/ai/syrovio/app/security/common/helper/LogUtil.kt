package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.main.scan.saveDebuggerThread

import android.app.Activity
import android.content.Context
import android.os.Debug
import android.util.Log

/**
 * The SDK's log, and its debugger probe.
 */
object LogUtil {

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun error(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }

    fun printException(e: Exception) {
        Log.e("AppSyrovio", e.toString(), e)
    }

    /**
     * Reports a debugger attached to (or awaited by) this process under the anti-debugging rule.
     */
    fun isDebugger(activity: Activity, context: Context?) {
        // Also true while the process waits for a debugger to attach.
        val attached = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
        info("AntiDebugging", "${activity.localClassName} debugger attached: $attached")
        // Passes empty text when no debugger is attached.
        saveDebuggerThread(if (attached) "Debugger attached to ${context?.packageName}" else "")
    }
}

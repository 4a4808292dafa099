package ai.syrovio.app.security.main.scan

import android.app.Activity
import android.view.WindowManager

/**
 * Clears FLAG_SECURE on the given activity's window, so its content may be captured again.
 */
class DisableScreenShortRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

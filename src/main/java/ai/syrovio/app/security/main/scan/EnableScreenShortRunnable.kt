package ai.syrovio.app.security.main.scan

import android.app.Activity
import android.view.WindowManager

/**
 * Sets FLAG_SECURE on the activity's window, which blocks screenshots of it. Passing the flag as
 * both value and mask leaves the other window flags unchanged.
 */
class EnableScreenShortRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}

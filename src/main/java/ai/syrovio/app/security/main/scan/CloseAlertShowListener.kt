/*
 * On show, disables the block button and counts seconds down on its label for autoDismissMillis.
 * At the end, the clear-data flag for the response's vulnerability code chooses between changing
 * the close action with type 1 and closing the app.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.shouldnotobfuscated.dto.Response

import android.content.DialogInterface
import android.os.CountDownTimer
import android.widget.Button

import java.util.Locale
import java.util.concurrent.TimeUnit

class CloseAlertShowListener(private val btnBlock: Button, private val autoDismissMillis: Int, private val alerts: ScanAlerts, private val response: Response)  : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {         // Custom behavior when the AlertDialog is shown
        // Read once, so every tick appends the count to the original label and not to the last
        // tick's text.
        val btnBlockText : CharSequence = btnBlock.text
        object : CountDownTimer(autoDismissMillis.toLong(), 100) {
            override fun onTick(millisUntilFinished: Long) {
                btnBlock.isEnabled = false
                btnBlock.text = String.format(
                    Locale.getDefault(), "%s (%d)",
                    btnBlockText,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1 //add one so it never displays zero
                )
            }
            override fun onFinish() {
                // vulnerabilityCode must be non-null here, or the !! throws inside the timer
                // callback.
                if (alerts.getClearDataFlag(response.vulnerabilityCode!!)) {
                    alerts.alertDialogCloseActionChange(response,1)
                } else {
                    alerts.closeAPP()
                }
            }
        }.start()
    }
}

/*
 * Robolectric tests that feed made-up Response objects to the SDK's alert instance through
 * customAlert and then read the alert on screen. The alert is either a bottom sheet fragment
 * tagged "ScanAlerts" or the latest AlertDialog, depending on ScanCore.isBottomSheetDialog. Views
 * are found by resource name. Each response's action comes from ScanUtils.getStResult on a
 * NativeInteractor key, and the tests check, per action, whether Ignore shows, whether Block
 * counts down and clears the app's data, and what the skip list and the redirect link do
 * afterwards.
 */
package ai.syrovio.app.security

import ai.syrovio.app.security.SdkRules.waitFor
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.CommonBottomSheetDialog
import ai.syrovio.app.security.main.scan.ScanCore
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.fendazo.starmf.LoginActivity

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    /**
     * Each test gets its own instance, so each one builds and fully sets up its own LoginActivity
     * before its first step.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
    private val login = screen.get()

    /**
     * Maps a NativeInteractor key to the action string the SDK compares, so the responses carry
     * whatever action the SDK itself derives from that key.
     */
    private fun action(key: String) = ScanUtils.getStResult(app, key)

    private fun response(code: Int, action: String) =
        Response(code, "Title $code", "n009", "Message $code", action, "Short", "Recommendation", "https://help.example/$code")

    /**
     * Resolves the id by name at run time through getIdentifier in the app's package, so the tests
     * need no compile-time reference to the SDK's generated ids.
     */
    private fun <T : View> View.byName(name: String): T = findViewById(resources.getIdentifier(name, "id", app.packageName))

    /** The alert shown on the current activity: the dialog's content, or the bottom sheet's. */
    private fun shownAlert(): View {
        // Idling first lets a posted show() or fragment transaction run; without it the sheet or
        // dialog may not exist yet.
        shadowOf(Looper.getMainLooper()).idle()
        // The bottom sheet wins when one is attached; otherwise the latest dialog's decor view is
        // used, which holds the dialog's content.
        val sheet = login.supportFragmentManager.findFragmentByTag("ScanAlerts") as CommonBottomSheetDialog?
        return sheet?.requireView() ?: (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView
    }

    /**
     * Robolectric records a call to clearApplicationUserData; the Block path is expected to make
     * that call.
     */
    private fun dataCleared() = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isApplicationUserDataCleared

    /**
     * Runs three responses in turn. Code 44 with the str10 action shows Ignore, and a click adds
     * 44 to the skip list. Code 45 with the str307 action hides Ignore and counts Block down
     * before clearing data. Code 46 with the str12 action also hides Ignore.
     */
    private fun blockIgnoreAndClose(bottomSheet: Boolean) {
        // Must be set before customAlert, since the alert picks its form from this flag.
        ScanCore.isBottomSheetDialog = bottomSheet
        AppSyrovioInteractor.scanAlertsInstance!!.customAlert(response(44, action(NativeInteractor.str10())))
        var alert = shownAlert()
        assertEquals("Title 44", alert.byName<TextView>("tv_sdk_title").text.toString())
        assertEquals("Message 44", alert.byName<TextView>("tv_sdk_description").text.toString())
        assertEquals(View.VISIBLE, alert.byName<Button>("btn_sdk_btn_ignore").visibility)
        alert.byName<Button>("btn_sdk_btn_ignore").performClick()
        assertTrue(AppSyrovioInteractor.skipVulnerabilitiesFlagList.contains(44))

        // Both settings are keyed by 45, the code of the next response, so they apply only to that
        // alert.
        SharedPreferenceHelper.getInstance().setForceCloseTiming(hashMapOf(45 to 2))
        SharedPreferenceHelper.getInstance().setClearDataFlag(hashMapOf(45 to true))
        AppSyrovioInteractor.scanAlertsInstance!!.customAlert(response(45, action(NativeInteractor.str307())))
        alert = shownAlert()
        val block = alert.byName<Button>("btn_sdk_btn_block")
        assertEquals(View.GONE, alert.byName<Button>("btn_sdk_btn_ignore").visibility)
        // With a timing of 2, the Block label ends in "(2)" after 500 ms and no data is cleared
        // yet. After 3 more seconds, which is past that count, the data must have been cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(block.text.endsWith("(2)"))
        assertFalse(dataCleared())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(dataCleared())

        AppSyrovioInteractor.scanAlertsInstance!!.customAlert(response(46, action(NativeInteractor.str12())))
        alert = shownAlert()
        assertEquals(View.GONE, alert.byName<Button>("btn_sdk_btn_ignore").visibility)
    }

    /**
     * In dialog form the latest dialog is code 46's, and clicking its Block must kill this process
     * and finish the activity.
     */
    @Test
    fun alertDialogBlocksIgnoresAndClosesAsItsRuleSays() {
        blockIgnoreAndClose(false)
        shownAlert().byName<Button>("btn_sdk_btn_block").performClick()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertTrue(login.isFinishing)
    }

    @Test
    fun bottomSheetBlocksIgnoresAndClosesAsItsRuleSays() {
        blockIgnoreAndClose(true)
    }

    /**
     * The sheet lives in the fragment manager, so after recreation the new activity should still
     * hold it with the same content.
     */
    @Test
    fun aBottomSheetAlertIsShownAgainAfterTheScreenIsRecreated() {
        ScanCore.isBottomSheetDialog = true
        AppSyrovioInteractor.scanAlertsInstance!!.customAlert(response(44, action(NativeInteractor.str10())))
        shownAlert()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Looks in screen.get(), the new activity; the login field still points at the destroyed
        // one.
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("ScanAlerts") as CommonBottomSheetDialog
        assertEquals("Title 44", sheet.requireView().byName<TextView>("tv_sdk_title").text.toString())
    }

    /**
     * Once 44 is ignored, a later unsafe result for rule 44 must not bring up a dialog.
     */
    @Test
    fun anIgnoredCodeIsNotShownAgainInThisRun() {
        AppSyrovioInteractor.scanAlertsInstance!!.customAlert(response(44, action(NativeInteractor.str10())))
        shownAlert().byName<Button>("btn_sdk_btn_ignore").performClick()
        // Clears the dialog record, so any dialog the next step shows would be the latest one.
        ShadowDialog.reset()
        val rule = SdkRules.rule(44, "isAnyInstalledAppHaveAccessibilityPermission")
        // Passes an empty JSON object as the second argument, as the unsafe result for rule 44.
        ScanUtils.handleUnSafeResponse(rule, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() == null)
    }

    /**
     * With the flow set to "online", tapping the nav text must start a VIEW intent on the
     * response's redirect URL.
     */
    @Test
    fun theRedirectOpensInTheBrowser() {
        AppSyrovioInteractor.onlineFlow = "online"
        AppSyrovioInteractor.scanAlertsInstance!!.customAlert(response(47, action(NativeInteractor.str12())))
        shownAlert().byName<TextView>("tv_sdk_nav").performClick()
        // The activity may start after a delay, so the test polls with peek, which leaves the
        // intent in place for nextStartedActivity to take.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val browser: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://help.example/47", browser.dataString)
    }
}

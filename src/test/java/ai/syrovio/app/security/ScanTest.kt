/*
 * Robolectric tests of the SDK's checks. Rules are either handed in as the rule-config callback
 * delivers them or run directly with ScanUtils.startRulesScan. The device state each check reads
 * is set through shadows. Outcomes are read from the shown dialog, a Recorder event listener, the
 * vulnerability callback, log lines, or the decrypted detection store. Stub servers start once for
 * the class, and two tests expect them to refuse requests with code 403, which the SDK logs. Work
 * started by handIn runs in the background, hence the waitFor polling.
 */
package ai.syrovio.app.security

import ai.syrovio.app.security.SdkRules.rule
import ai.syrovio.app.security.SdkRules.waitFor
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractorContract
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.shouldnotobfuscated.dto.ChannelDetails
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

import android.app.AlertDialog
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.widget.TextView

import com.fendazo.starmf.LoginActivity
import com.fendazo.starmf.StubServers

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * Runs once before any test in the class, so the servers are up before any SDK network call.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = StubServers.start()
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** What the checks report to the event listener (instead of the alert). */
    private class Recorder : AppSyrovioInteractorContract.EventListener {
        // Codes are appended in call order, so a check such as listOf(15) also proves a code was
        // reported exactly once.
        val unsafe = mutableListOf<Int?>()
        val safe = mutableListOf<Int?>()
        override fun onEventNotified(response: Response) { unsafe += response.vulnerabilityCode }
        override fun onNetworkVerification(response: Response) {}
        override fun safeResponse(response: Response) { safe += response.vulnerabilityCode }
        override fun setBaseUrl(channelDetails: ChannelDetails) {}
        override fun startOfflineFlow(info: String) {}
    }

    /** Rules as the server's rule config hands them in. */
    private fun handIn(vararg rules: Rule) = AppSyrovioInteractor(app).handleCallbackAfterRulesConfigDataReceived(rules.toList())

    /** Detections saved so far (the SDK's singletons keep their databases for the whole class). */
    private fun detections() = SQLDataSingleton.getInstance().run { decryptRuleResultData(getAllVulnerabilityRules()) }

    /**
     * The app is flagged debuggable, and handing in rule 19 must show one dialog and save a
     * detection with result "release". A second scan of the same rule must show nothing more.
     */
    @Test
    fun aDebuggableAppIsReportedSavedAndAlertedOnce() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Adds the flag with or, keeping the flags the app already has.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        handIn(rule(19, "isApplicationDebuggingModeEnabled"))
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("Title 19", alert.findViewById<TextView>(login.resources.getIdentifier("tv_sdk_title", "id", login.packageName)).text.toString())
        assertEquals("release", detections().single { it.ruleid == "19" }.result)

        // Forgets the first dialog, so a null latest dialog afterwards means the rescan showed
        // none.
        ShadowDialog.reset()
        runBlocking { ScanUtils.startRulesScan(app, listOf(rule(19, "isApplicationDebuggingModeEnabled"))) }
        assertTrue(ShadowDialog.getLatestDialog() == null)
    }

    /**
     * A rule whose action is SDKConstants.THREAT_ACTION must hand its code to
     * vulnerabilityCallBack and show no dialog.
     */
    @Test
    fun aThreatActionGoesToTheAppsCallbackInsteadOfAnAlert() {
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val received = mutableListOf<Int>()
        AppSyrovioInteractor.vulnerabilityCallBack = object : AppSyrovioInteractorContract.VulnerabilityCallBack {
            override fun onVulnerabilityReceive(receivedThreats: MutableList<Int>) { received += receivedThreats }
            override fun onAppSyrovioNotify(dialog: android.view.View) {}
        }
        val threat = ScanUtils.getStResult(app, NativeInteractor.str28())
        // Guards that str28 really maps to THREAT_ACTION, so the checks below test that action and
        // not another one.
        assertEquals(threat, SDKConstants.THREAT_ACTION)
        runBlocking { ScanUtils.startRulesScan(app, listOf(rule(19, "isApplicationDebuggingModeEnabled", action = threat))) }
        assertEquals(listOf(19), received)
        assertTrue(ShadowDialog.getLatestDialog() == null)
    }

    /**
     * Robolectric's keyguard starts out not secure, so rule 15 is reported unsafe. A secure
     * keyguard then yields a safe report. An insecure keyguard with 15 in the skip list must add
     * no second unsafe report.
     */
    @Test
    fun noSecureLockScreenIsReportedAndASecureOneIsSafeUnlessTheCodeIsSkipped() {
        val recorder = Recorder()
        AppSyrovioInteractor.eventListener = recorder
        handIn(rule(15, "automaticLock"))
        waitFor { recorder.unsafe == listOf(15) }

        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)
        runBlocking { ScanUtils.startRulesScan(app, listOf(rule(15, "automaticLock"))) }
        assertEquals(listOf(15), recorder.safe)

        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(false)
        AppSyrovioInteractor.skipVulnerabilitiesFlagList.add(15)
        runBlocking { ScanUtils.startRulesScan(app, listOf(rule(15, "automaticLock"))) }
        // Nothing signals the absence of a report, so the test sleeps to give a report the chance
        // to arrive before checking the list is still [15].
        Thread.sleep(300)
        assertEquals(listOf(15), recorder.unsafe)
    }

    @Test
    fun anOsVersionAtOrBelowTheParameterIsReported() {
        val recorder = Recorder()
        AppSyrovioInteractor.eventListener = recorder
        // Takes the part before the first dot, so a RELEASE of "13" gives 13. A parameter of "12"
        // must then report nothing, and "13" must report 216.
        val version = android.os.Build.VERSION.RELEASE.split(".")[0].toInt()
        // The named vararg parameter needs the spread operator on the array.
        runBlocking { ScanUtils.startRulesScan(app, listOf(rule(216, "OlderVersionDevice", params = *arrayOf((version - 1).toString())))) }
        assertTrue(recorder.unsafe.isEmpty())
        runBlocking { ScanUtils.startRulesScan(app, listOf(rule(216, "OlderVersionDevice", params = *arrayOf(version.toString())))) }
        assertEquals(listOf(216), recorder.unsafe)
        assertEquals(SDKConstants.OS, detections().single { it.ruleid == "216" }.result)
    }

    @Test
    fun focusLostToAnOverlayOnTheCurrentActivityIsReported() {
        val recorder = Recorder()
        AppSyrovioInteractor.eventListener = recorder
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        runBlocking { ScanUtils.startRulesScan(app, listOf(rule(23, "screenOverlayDetection"))) }
        // Runs whatever the scan posted to the main thread, so its focus listener is in place
        // before focus changes.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // What the window does when another window (an overlay) takes the focus.
        android.view.ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnWindowFocusChange", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(login.window.decorView.viewTreeObserver, false)
        // The reflective call has told the decor view's ViewTreeObserver that the window lost
        // focus, which must lead to a report of 23.
        waitFor { recorder.unsafe == listOf(23) }
    }

    /**
     * A method name no check implements must be logged by DexLoader with NO_SUCH_METHOD_EXIST.
     * Both the rule-chain result and a later rules-result upload must then be refused with 403,
     * and the refused upload must leave the stored detections in place.
     */
    @Test
    fun aMethodNoFileImplementsSaysSoAndItsResultGoesToTheRefusingServer() {
        handIn(rule(900, "noSuchCheck"))
        waitFor { ShadowLog.getLogsForTag("DexLoader").any { it.msg.contains("${SDKConstants.NO_SUCH_METHOD_EXIST}: noSuchCheck") } }
        waitFor { ShadowLog.getLogsForTag("AppSyrovioInteractor").any { it.msg.contains("callRulesChainResult Error code: 403") } }

        ScanUtils.scanDBHelper.saveVulnerabilityDetectedData(rule(15, "automaticLock").apply { mobileSessionID = "s" })
        AppSyrovioInteractor.presenter!!.callRulesResult()
        waitFor { ShadowLog.getLogsForTag("AppSyrovioInteractor").any { it.msg.contains("callRulesResult errorcode else Error code: 403") } }
        assertFalse(detections().isEmpty())
    }

    /**
     * After setup, the SDK's status must reach "D". Granting fine location and then pausing and
     * resuming must change it to "S" with no other call.
     */
    @Test
    fun theLocationPermissionResultReachesTheSdkWhenTheActivityResumes() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        waitFor { AppSyrovioInteractor.getPermissionStatus() == "D" }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        screen.pause().resume()
        assertEquals("S", AppSyrovioInteractor.getPermissionStatus())
    }
}

/*
 * Tests SDK start-up against the stub servers. The handshake must be refused with 403 and logged.
 * Rules stored with callback flags 0 to 5 must be sorted into the lifecycle lists and run.
 * getTrust must return the SHA-256 fingerprint of the app's signing certificate.
 */
package ai.syrovio.app.security

import ai.syrovio.app.security.SdkRules.rule
import ai.syrovio.app.security.SdkRules.waitFor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractorPresenter
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.main.scan.ScanVariables
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

import android.app.Application
import android.content.pm.Signature

import com.fendazo.starmf.StubServers

import java.security.MessageDigest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = StubServers.start()
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun handshakeIsRefusedByTheLicenceServerAndReportedThroughOnError() {
        // Nothing in the test creates the presenter, so it must exist by the time the application
        // is up.
        assertTrue(AppSyrovioInteractor.presenter is AppSyrovioInteractorPresenter)
        waitFor { ShadowLog.getLogsForTag("AppSyrovioInteractor").any { it.msg.contains("doHandShake Error code: 403") } }
    }

    @Test
    fun storedRulesAreSortedIntoTheLifecycleListsAndRun() {
        // Rule ids 100 to 105 get callback flags 0 to 5, and rule 15 gets flag 4. So 0 goes to the
        // shell list, 1 to onCreate, 2 to onResume, 3 to onDestroy, 4 to the non-lifecycle list
        // together with 15, and 5 to the other-enabled list.
        ScanDBHelper.getInstance().insertRules((0..5).map { rule(100 + it, "unknownCheck$it", it) } + rule(15, "automaticLock", 4))
        SQLDataSingleton.getInstance().allRulesCache.clear()

        AppSyrovioInteractor(app).startScanningWithLocalDB()

        assertEquals(listOf(100), ScanVariables.onCreateShellExecutorFunctionList.map { it.ruleid })
        assertEquals(listOf(101), ScanVariables.onCreateExecuteFunctionList.map { it.ruleid })
        assertEquals(listOf(102), ScanVariables.onResumeExecuteFunctionList.map { it.ruleid })
        assertEquals(listOf(103), ScanVariables.onDestroyExecuteFunctionList.map { it.ruleid })
        assertEquals(setOf(104, 15), AppSyrovioInteractor.notBasedOnLifecycleFeatureList.map { it.ruleid }.toSet())
        assertEquals(listOf(105), AppSyrovioInteractor.otherEnableFeatureList.map { it.ruleid })
        // The rules run in the background, so the test waits. Only rule 15 names a real check, so
        // "15" must be the only detection.
        waitFor { SQLDataSingleton.getInstance().getAllVulnerabilityRules().isNotEmpty() }
        val found = SQLDataSingleton.getInstance().decryptRuleResultData(SQLDataSingleton.getInstance().getAllVulnerabilityRules())
        assertEquals(listOf("15"), found.map { it.ruleid })
    }

    @Test
    fun trustIsTheSigningCertificateFingerprint() {
        val cert = byteArrayOf(1, 2, 3, 4)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(cert))
        // Formats each hash byte as two uppercase hex digits with no separator, giving 64
        // characters for the four-byte certificate {1, 2, 3, 4}.
        val expected = MessageDigest.getInstance("SHA-256").digest(cert).joinToString("") { "%02X".format(it) }
        assertEquals(expected, AppSyrovioInteractor.getTrust(app))
    }
}

/*
 * Tests the SDK's local storage. ScanDBHelper writes rules, their parameters and detections, and
 * SQLDataSingleton reads them back decrypted. The SQLDataSingleton rule cache is cleared before
 * reads so they hit the database. The tests check that raw rows hold neither the plain id nor the
 * title, that saving the same detection twice leaves one row, that null texts don't shorten the
 * rule list, and that an unreadable rule database empties the detection database and the key
 * preferences.
 */
package ai.syrovio.app.security

import ai.syrovio.app.security.SdkRules.rule
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

import android.content.Context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkDataTest {
    private val db = ScanDBHelper.getInstance()
    private val store = SQLDataSingleton.getInstance()

    @Test
    fun rulesParamsAndDetectionsAreStoredEncryptedAndReadBack() {
        // Rule 216 gets callback flag 1, action "n012" and one parameter "13". Rule 15 gets flag 2
        // and no parameters.
        db.insertRules(listOf(rule(216, "OlderVersionDevice", 1, "n012", "13"), rule(15, "automaticLock", 2)))
        // Without clearing, the reads below could come from the cache instead of the database.
        store.allRulesCache.clear()

        val raw = db.ruleConfigDB_v2.ruleDAO_v2().allRuleConfig
        assertEquals(2, raw.size)
        // The raw rows come straight from the DAO, so finding neither "216" nor "Title 216" in
        // them shows the values are stored encrypted.
        assertTrue(raw.none { it.ruleid == "216" || it.title == "Title 216" })

        val rules = store.getAllRuleConfigs("test")
        assertEquals(setOf("216", "15"), rules.map { it.ruleid }.toSet())
        assertEquals("1", store.getSingleRuleIdDts(216).single().callbackFlag)
        assertEquals("Title 15", store.getSingleRuleIdDts(15).single().title)
        // SdkRules sets defaultValue "Y" for even ids, so 216 gets "Y" and 15 gets "N", and only
        // 216 is listed.
        assertEquals(listOf("216"), store.getDefaultFlagList().map { it.ruleid })
        assertEquals("13", db.getParamsUsingRuleId_v2(216).single().addpar1)
        assertTrue(db.getParamsUsingRuleId_v2(15).isEmpty())

        val detected = rule(15, "automaticLock").apply { mobileSessionID = "session-1"; result = "no lock" }
        db.saveVulnerabilityDetectedData(detected)
        // The second save of the same detection must not add a row, as the size check of 1 shows.
        db.saveVulnerabilityDetectedData(detected)
        val saved = store.getAllVulnerabilityRules()
        assertEquals(1, saved.size)
        // The stored session id differs from the plain one, and decryptRuleResultData restores it.
        assertNotEquals("session-1", saved[0].mobileSessionID)
        val plain = store.decryptRuleResultData(saved).single()
        assertEquals("15", plain.ruleid)
        assertEquals("session-1", plain.mobileSessionID)
        assertEquals("no lock", plain.result)
    }

    @Test
    fun aStoredRuleWithoutActionOrTextsDoesNotCutTheRulesShort() {
        db.insertRules(listOf(rule(216, "OlderVersionDevice"), rule(15, "automaticLock")))
        val dao = db.ruleConfigDB_v2.ruleDAO_v2()
        // Nulls the action and both texts on whichever row the DAO returns first. The read must
        // still return one rule per raw row.
        dao.saveAndUpdateDataInRuleConfigDB(dao.allRuleConfig.first().apply { ruleaction = null; shortdescription = null; recommendation = null })
        store.allRulesCache.clear()
        assertEquals(dao.allRuleConfig.size, store.getAllRuleConfigs("test").size)
    }

    @Test
    fun anUnreadableRuleDatabaseWipesTheLocalStores() {
        val context = AppSyrovioInteractor.mAppContext
        db.saveVulnerabilityDetectedData(rule(15, "automaticLock").apply { mobileSessionID = "s" })
        // Saving a detection puts an entry in this preference file, which the wipe is later
        // expected to empty.
        val keys = context.getSharedPreferences("encryptsecretkey_new", Context.MODE_PRIVATE)
        assertFalse(keys.all.isEmpty())
        // Replaces the singleton, so later calls go through a new helper.
        ScanDBHelper.instance = ScanDBHelper()
        store.allRulesCache.clear()
        context.getDatabasePath("RuleConfigDB_v2").delete()
        // A directory now sits where the database file was, so the rule database can't be opened
        // as a file.
        context.getDatabasePath("RuleConfigDB_v2").mkdirs()

        assertTrue(store.getAllRuleConfigs("test").isEmpty())
        assertFalse(context.getDatabasePath("VulnerabilityFoundDB_v2").exists())
        assertTrue(keys.all.isEmpty())
    }
}

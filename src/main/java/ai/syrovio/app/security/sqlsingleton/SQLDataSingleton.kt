/*
 * Gives the app one shared access point to scan configuration kept in encrypted local databases:
 * rules, their parameters, adaptive settings, the app list and found vulnerabilities. Each read
 * goes through a ScanDBHelper DAO, decrypts every field with SQLiteEncryptorDecrypter and the key
 * from getAESKey, and keeps the result in an in-memory cache. Later lookups then filter that cache
 * instead of querying again. A cache is filled only while it is empty, and nothing in this class
 * empties it, so writes made through the setters do not show up in cached reads. Failures are
 * logged and come back as empty lists or null, and a rule database that cannot be opened causes
 * local databases and key preferences to be wiped.
 */
package ai.syrovio.app.security.sqlsingleton

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.security.SecurityHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.main.scan.ScanVariables
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.AdaptiveEntity
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.AddParamsEntity_v2
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.AppListEntity_v2
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigEntity_v2
import ai.syrovio.app.security.shouldnotobfuscated.dto.AdaptiveConfigResponse

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SQLDataSingleton {
  private val TAG = "SQLDataSingleton"
  /**
   * Decrypted rules, filled by getAllRuleConfigs only while empty; it is public and mutable, so
   * any caller can change or clear it.
   */
  val allRulesCache: MutableList<RuleConfigEntity_v2> = mutableListOf()
  /**
   * Decrypted parameters keyed by their paramid parsed as Int, filled by getAllParams.
   */
  var allParamsCache = HashMap<Int, AddParamsEntity_v2>()
  private var fetchAllAppList = listOf<AppListEntity_v2>()
  /**
   * Database key read once and reused by getAESKey.
   */
  private var cachedAesKey = ""

  /**
   * Reads SecurityHelper().dBKey the first time and then serves the cached copy. If the read
   * throws, the error is logged and the still-empty cached value is returned, so the next call
   * tries again.
   */
  fun getAESKey(): String {

    try {
      if (cachedAesKey.isEmpty()) {
        this.cachedAesKey = SecurityHelper().dBKey
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }

    return cachedAesKey
  }

  companion object {
    private var instance: SQLDataSingleton? = null
    /**
     * Lazily creates the instance whose caches every caller shares. The constructor is public, and
     * an object built with it directly has its own separate, empty caches.
     */
    fun getInstance(): SQLDataSingleton {
      if (instance == null) {
        instance = SQLDataSingleton()
      }

      return instance!!
    }
  }

  /**
   * The from argument only labels the log line. The first call with an empty cache loads and
   * decrypts every stored rule; later calls return the cache without touching the database.
   */
  fun getAllRuleConfigs(from: String): List<RuleConfigEntity_v2> {
    try {
      LogUtil.info(TAG, "getAllRuleConfigs called from $from..." + allRulesCache.size)
      if (allRulesCache.isEmpty()) {
        val storedRows =
          ScanDBHelper.getInstance().getRuleConfigDB_v2().ruleDAO_v2().allRuleConfig

        if (storedRows.isNotEmpty()) {
          val sqLiteEncryptorDecrypter = SQLiteEncryptorDecrypter.getInstance()
          val encryptSecretKeyDB = getInstance().getAESKey()
          for (item: RuleConfigEntity_v2 in storedRows) {
            val decrypted = RuleConfigEntity_v2()
            // Only the text before the first '|' is kept, so a decrypted value of "12|abc" becomes
            // "12". A value without '|' is kept whole. callbackFlag and ruleaction below are cut
            // the same way.
            decrypted.ruleid = sqLiteEncryptorDecrypter.decrypt(
              item.ruleid,
              encryptSecretKeyDB
            ).split("|")[0]

            decrypted.classname = sqLiteEncryptorDecrypter.decrypt(
              item.classname, encryptSecretKeyDB
            )

            decrypted.methodname = sqLiteEncryptorDecrypter.decrypt(
              item.methodname, encryptSecretKeyDB
            )

            decrypted.msg = sqLiteEncryptorDecrypter.decrypt(
              item.msg, encryptSecretKeyDB
            )

            decrypted.title = sqLiteEncryptorDecrypter.decrypt(
              item.title, encryptSecretKeyDB
            )

            decrypted.callbackFlag = sqLiteEncryptorDecrypter.decrypt(
              item.callbackFlag, encryptSecretKeyDB
            ).split("|")[0]

            decrypted.ruleaction = sqLiteEncryptorDecrypter.decrypt(
              item.ruleaction, encryptSecretKeyDB
            ).split("|")[0]

            decrypted.defaultValue = sqLiteEncryptorDecrypter.decrypt(
              item.defaultValue, encryptSecretKeyDB
            )

            decrypted.shortdescription = sqLiteEncryptorDecrypter.decrypt(
              item.shortdescription, encryptSecretKeyDB
            )

            decrypted.recommendation = sqLiteEncryptorDecrypter.decrypt(
              item.recommendation, encryptSecretKeyDB
            )

            decrypted.redirecturl = sqLiteEncryptorDecrypter.decrypt(
              item.redirecturl, encryptSecretKeyDB
            )

            allRulesCache.add(decrypted)
          }
        }
      }
      // Returns the cache list itself, so a caller that changes the returned list changes what
      // later callers see.
      return allRulesCache
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString(), e)
      try {
        // Only a failure to open the database triggers the wipe; any other error just yields an
        // empty list.
        if (e.toString().contains("unable to open database file") or (e is SQLiteCantOpenDatabaseException))
          clearAppSyrovioLocalData()
      } catch (e: Exception) {
        LogUtil.error(TAG, e.toString(), e)
      }
    }
    return listOf()
  }

  /**
   * Deletes each of the five rule, vulnerability, parameter, app-list and adaptive databases that
   * exists on disk, then clears every entry in the encryptsecretkey_new preferences. Errors are
   * logged and not rethrown.
   */
  private fun clearAppSyrovioLocalData() {
    try {

      val context = AppSyrovioInteractor.mAppContext

      if (context.getDatabasePath("RuleConfigDB_v2").exists())
        context.deleteDatabase("RuleConfigDB_v2")

      if (context.getDatabasePath("VulnerabilityFoundDB_v2").exists())
        context.deleteDatabase("VulnerabilityFoundDB_v2")

      if (context.getDatabasePath("AddParamDB_v2").exists())
        context.deleteDatabase("AddParamDB_v2")

      if (context.getDatabasePath("AppListDB_v2").exists())
        context.deleteDatabase("AppListDB_v2")

      if (context.getDatabasePath("AdaptiveDB").exists())
        context.deleteDatabase("AdaptiveDB")

      val pref = context.getSharedPreferences(
        "encryptsecretkey_new",
        Context.MODE_PRIVATE
      )
      pref.edit().clear().apply()
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }

  }

  /**
   * Saves on a GlobalScope coroutine and returns at once, and errors are only logged.
   * allRulesCache is not updated, so an already filled cache keeps serving the earlier rules.
   */
  fun setAllRuleConfigs(ruleItem: RuleConfigEntity_v2) {
    GlobalScope.launch(Dispatchers.Default) {
      try {
        ScanDBHelper.getInstance().getRuleConfigDB_v2().ruleDAO_v2()
          .saveAndUpdateDataInRuleConfigDB(ruleItem)
      } catch (e: Exception) {
        LogUtil.error(TAG, e.toString(), e)
      }
    }
  }

  /**
   * Matches by numeric value: with id 12, both "12" and "012" match, since toInt gives 12 for
   * each. A ruleid that is not a number throws, which ends the scan and returns whatever matched
   * before it.
   */
  fun getSingleRuleIdDts(id: Int): List<RuleConfigEntity_v2> {
    val arrayList: MutableList<RuleConfigEntity_v2> = mutableListOf()
    try {
      for (ruleConfigEntity in getAllRuleConfigs("getSingleRuleIdDts")) {
        if (ruleConfigEntity.ruleid.toInt() == id) {
          arrayList.add(ruleConfigEntity)
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return arrayList
  }

  /**
   * The comparison is exact and case-sensitive, so "y" or "Y " does not count as a default.
   */
  fun getDefaultFlagList(): List<RuleConfigEntity_v2> {
    val arrayList: MutableList<RuleConfigEntity_v2> = mutableListOf()
    try {
      for (ruleConfigEntity in getAllRuleConfigs("getDefaultFlagList")) {
        if (ruleConfigEntity.defaultValue == "Y") {
          arrayList.add(ruleConfigEntity)
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return arrayList
  }

  /**
   * Rows come back as stored, still encrypted; decryptRuleResultData turns them into readable
   * copies.
   */
  fun getAllVulnerabilityRules(): List<RuleConfigEntity_v2> {

    try {
      return ScanDBHelper.getInstance().getVulnerabilityFoundDB_v2().vulnerabilityDAO_v2().allRuleConfig
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return listOf()
  }

  /**
   * Builds a new decrypted copy of each row and leaves the input untouched. An exception stops the
   * loop and returns the rows decrypted so far.
   */
  fun decryptRuleResultData(ruleResults: List<RuleConfigEntity_v2>): List<RuleConfigEntity_v2> {
    val decryptedRules = mutableListOf<RuleConfigEntity_v2>()

    try {
      if (ruleResults.isNotEmpty()) {
        val aesKey = getInstance().getAESKey()
        for (item: RuleConfigEntity_v2 in ruleResults) {
          val decrypted = RuleConfigEntity_v2()

          // ruleid and mobileSessionID are decrypted without a null check. Unlike
          // getAllRuleConfigs, ruleid is not cut at '|'.
          decrypted.ruleid = decrypteAES(item.ruleid, aesKey)
          decrypted.classname = if (item.classname == null) null else decrypteAES(item.classname!!, aesKey)
          decrypted.methodname = if (item.methodname == null) null else decrypteAES(item.methodname!!, aesKey)
          decrypted.msg = if (item.msg == null) null else decrypteAES(item.msg!!, aesKey)
          decrypted.title = if (item.title == null) null else decrypteAES(item.title!!, aesKey)
          decrypted.callbackFlag = if (item.callbackFlag == null) null else decrypteAES(item.callbackFlag!!, aesKey)
          decrypted.result = if (item.result == null) null else decrypteAES(item.result!!, aesKey)

          decrypted.ruleaction = if (item.ruleaction == null) null else decrypteAES(item.ruleaction!!, aesKey)
          decrypted.mobileSessionID = decrypteAES(item.mobileSessionID, aesKey)

          decrypted.threatDetectedFlag = if (item.threatDetectedFlag == null) null else decrypteAES(item.threatDetectedFlag!!, aesKey)
          decrypted.threatDateAndTime = if (item.threatDateAndTime == null) null else decrypteAES(item.threatDateAndTime!!, aesKey)
          decrypted.defaultValue = if (item.defaultValue == null) null else decrypteAES(item.defaultValue!!, aesKey)

          // Fields not set above, such as shortdescription or redirecturl, keep the defaults of a
          // new RuleConfigEntity_v2.
          decryptedRules.add(decrypted)
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }

    return decryptedRules
  }

  /**
   * Like setAllRuleConfigs, this is a fire-and-forget save on Dispatchers.Default, and errors are
   * only logged.
   */
  fun setVulnerableRule(ruleItem: RuleConfigEntity_v2) {
    GlobalScope.launch(Dispatchers.Default) {
      try {
        ScanDBHelper.getInstance().getVulnerabilityFoundDB_v2().vulnerabilityDAO_v2()
          .saveDataInVulnerabilityDB(ruleItem)
      } catch (e: Exception) {
        LogUtil.error(TAG, e.toString(), e)
      }
    }
  }

  /**
   * Synchronized on the instance, so two threads cannot decrypt and fill allParamsCache at the
   * same time.
   */
  @Synchronized
  private fun getAllParams(): HashMap<Int, AddParamsEntity_v2> {
    try {
      if (allParamsCache.isEmpty()) {
        LogUtil.info(TAG, "getAllParams is empty")

        val storedRows =
          ScanDBHelper.getInstance().getAddParamsDB_v2().AddParamsDAO_v2().allParams

        if (storedRows.isNotEmpty()) {
          val aesKey = getInstance().getAESKey()

          for (item: AddParamsEntity_v2 in storedRows) {
            val decrypted = AddParamsEntity_v2()

            decrypted.ruleid = this.decrypteAES(item.ruleid, aesKey)
            decrypted.paramid = this.decrypteAES(item.paramid, aesKey)
            // A null addpar1 or addpar2 reads as "", as ScanDBHelper stores a missing one.
            decrypted.addpar1 = this.decrypteAES(item.addpar1 ?: "", aesKey)
            decrypted.addpar2 = this.decrypteAES(item.addpar2 ?: "", aesKey)
            decrypted.addpar3 = if (item.addpar3 == null) null else this.decrypteAES(item.addpar3!!, aesKey)
            // Rows that share a paramid overwrite each other. If two rows both decrypt to paramid
            // "5", only the later one stays under key 5.
            allParamsCache[decrypted.paramid.toInt()] = decrypted
          }
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return allParamsCache
  }

  /**
   * Returns the ScanVariables.hashMapAdaptiveContainer object itself, so anything that writes to
   * that map changes what this method returns.
   */
  fun getAllAdaptiveData(): HashMap<Int, AdaptiveConfigResponse?> {
    try {
      // The map is filled from the database only while it is empty, and it is keyed by ruleId. A
      // non-numeric timePeriod reads as null, and a row with a non-numeric ruleId is skipped.
      if (ScanVariables.hashMapAdaptiveContainer.isEmpty()) {
        val storedRows = ScanDBHelper.getInstance().adaptiveDB.AdaptiveDAO().allAdaptiveData

        if (storedRows.isNotEmpty()) {
          val aesKey = getInstance().getAESKey()

          for (item: AdaptiveEntity in storedRows) {
            val decrypted = AdaptiveConfigResponse()

            decrypted.conditionaltitle = if (item.conditionalTitle == null) null else this.decrypteAES(item.conditionalTitle!!, aesKey)
            decrypted.yesmessage = if (item.yesMessage == null) null else this.decrypteAES(item.yesMessage!!, aesKey)
            decrypted.nomessage = if (item.noMessage == null) null else this.decrypteAES(item.noMessage!!, aesKey)
            decrypted.timeperiod = if (item.timePeriod == null) null else this.decrypteAES(item.timePeriod!!, aesKey).toIntOrNull()
            decrypted.conditionalmsg = if (item.conditionalMessage == null) null else this.decrypteAES(item.conditionalMessage!!, aesKey)
            decrypted.ruleId = this.decrypteAES(item.ruleId, aesKey).toIntOrNull()

            ScanVariables.hashMapAdaptiveContainer[decrypted.ruleId ?: continue] = decrypted
          }
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return ScanVariables.hashMapAdaptiveContainer
  }

  /**
   * Saves in the background and does not touch allParamsCache, so an already loaded map keeps its
   * earlier contents.
   */
  fun setParams(paramsEntity: AddParamsEntity_v2) {
    GlobalScope.launch(Dispatchers.Default) {
      try {
        ScanDBHelper.getInstance().getAddParamsDB_v2().AddParamsDAO_v2()
          .saveParamsInDB(paramsEntity)
      } catch (e: Exception) {
        LogUtil.error(TAG, e.toString(), e)
      }
    }
  }

  /**
   * Unlike the other setters, this runs on the caller's thread, so the DAO call blocks the caller
   * until it returns.
   */
  fun setAdaptive(adaptiveEntity: AdaptiveEntity) {
    try {
      ScanDBHelper.getInstance().adaptiveDB.AdaptiveDAO().saveAdaptiveObjInDB(adaptiveEntity)
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString(), e)
    }
  }

  /**
   * Scans every cached parameter and keeps those whose ruleid parses to id. A non-numeric ruleid
   * throws and returns only the matches found before it.
   */
  fun getSingleRuleIdParams(id: Int): List<AddParamsEntity_v2> {
    val arrayList: MutableList<AddParamsEntity_v2> = mutableListOf()
    try {
      for (entry in getAllParams().entries) {
        if (entry.value.ruleid.toInt() == id) {
          arrayList.add(entry.value)
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return arrayList
  }

  fun getSingleRuleIdPackageName(id: Int): List<String> {
    val arrayList: MutableList<String> = mutableListOf()

    try {
      for (entry in getAllParams().entries) {
        if (entry.value.ruleid.toInt() == id) {
          // The !! cannot fail for cached rows, because getAllParams always assigns addpar1 from
          // the non-null result of decrypteAES.
          arrayList.add(entry.value.addpar1!!)
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return arrayList
  }

  /**
   * Same filter as getSingleRuleIdPackageName, but it collects addpar2, which getAllParams also
   * always fills.
   */
  fun getSingleRuleIdHashValue(id: Int): List<String> {
    val arrayList: MutableList<String> = mutableListOf()
    try {
      for (entry in getAllParams().entries) {
        if (entry.value.ruleid.toInt() == id) {
          arrayList.add(entry.value.addpar2!!)
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return arrayList
  }

  /**
   * Decrypts the stored app list once and caches it. Name, package and version are decrypted,
   * while the three hash fields are copied exactly as stored.
   */
  private fun getAllAppList(): List<AppListEntity_v2> {
    try {
      if (this.fetchAllAppList.isEmpty()) {
        val appListEntityV2ArrayList = ArrayList<AppListEntity_v2>()
        val appList = ScanDBHelper.getInstance().getAppListDB_v2().AppListDAO_v2().allAppList

        if (appList.isNotEmpty()) {
          val sharedPreferenceSecretKey = getInstance().getAESKey()

          for (appListEntityV2: AppListEntity_v2 in appList) {
            val decrypted = AppListEntity_v2()

            decrypted.appName = if (appListEntityV2.appName == null) null else this.decrypteAES(appListEntityV2.appName!!, sharedPreferenceSecretKey)
            decrypted.appPackage = this.decrypteAES(appListEntityV2.appPackage, sharedPreferenceSecretKey)
            decrypted.appHashMD5 = appListEntityV2.appHashMD5
            decrypted.appHashSHA1 = appListEntityV2.appHashSHA1
            decrypted.appVersion = if (appListEntityV2.appVersion == null) null else this.decrypteAES(appListEntityV2.appVersion!!, sharedPreferenceSecretKey)
            decrypted.appHashSHA256 = appListEntityV2.appHashSHA256
            appListEntityV2ArrayList.add(decrypted)
          }
        }
        // The result is assigned even when no rows exist; the cache then stays empty, so the next
        // call queries the database again.
        this.fetchAllAppList = appListEntityV2ArrayList
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return fetchAllAppList
  }

  /**
   * Returns package names in database order; duplicates are kept.
   */
  fun getPackageNameFromDB(): List<String> {
    val arrayList: MutableList<String> = mutableListOf()
    try {
      for (packageName in getAllAppList()) {
        arrayList.add(packageName.appPackage)
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return arrayList
  }

  /**
   * Returns the first cached entry whose package equals packageName exactly, or null if none
   * matches or loading fails.
   */
  fun getPackageNameDetails(packageName: String): AppListEntity_v2? {
    try {
      for (appListEntityV2 in getAllAppList()) {
        if (appListEntityV2.appPackage == packageName) {
          return appListEntityV2
        }
      }
    } catch (e: Exception) {
      LogUtil.error(TAG, e.toString())
    }
    return null
  }

  /**
   * Every decryption in this class except getAllRuleConfigs goes through this helper, which uses
   * the shared SQLiteEncryptorDecrypter instance.
   */
  private fun decrypteAES(encrytString: String, key: String): String {
    return SQLiteEncryptorDecrypter.getInstance().decrypt(encrytString, key)
  }
}

/*
 * Opens one Room database per store on first use and converts rules between the Rule type and the
 * string-valued RuleConfigEntity_v2 rows. Each getter opens its database under the instance lock
 * and returns the same object on every later call. Writes go Rule, then
 * convertRuleObjectToRuleEntity, then encrypt (each field with SQLiteEncryptorDecrypter and the
 * AES key), then the DAO. Stored entities are read through SQLDataSingleton and turned back into
 * Rules here. insertRules empties the rule and parameter stores before writing, and afterwards
 * clears SQLDataSingleton's parameter cache.
 */
package ai.syrovio.app.security.main.scan;

import ai.syrovio.app.security.main.AppSyrovioInteractor;
import ai.syrovio.app.security.shouldnotobfuscated.database.RuleConfigEntity;
import ai.syrovio.app.security.shouldnotobfuscated.database.VulnerabilityFoundDB;
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.AdaptiveDB;
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.AddParamsDB_v2;
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.AddParamsEntity_v2;
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.AppListDB_v2;
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigDB_v2;
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigEntity_v2;
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.VulnerabilityFoundDB_v2;
import ai.syrovio.app.security.shouldnotobfuscated.dto.Params;
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule;
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton;
import ai.syrovio.app.security.sqlsingleton.SQLiteEncryptorDecrypter;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the SDK's databases and moves rules, their parameters and detections in and out of them,
 * encrypted with the key of SQLDataSingleton.getAESKey().
 */
public class ScanDBHelper {
    /**
     * Created when the class loads; getInstance returns this same object.
     */
    public static ScanDBHelper instance = new ScanDBHelper();

    /**
     * Each database field stays null until its getter first opens it.
     */
    private RuleConfigDB_v2 ruleConfigDB_v2;
    private VulnerabilityFoundDB_v2 vulnerabilityFoundDB_v2;
    private AddParamsDB_v2 addParamsDB_v2;
    private AppListDB_v2 appListDB_v2;
    private AdaptiveDB adaptiveDB;
    private VulnerabilityFoundDB vulnerabilityFoundDB;

    public static ScanDBHelper getInstance() {
        return instance;
    }

    /**
     * AppSyrovioInteractor.mAppContext must be set before the first getter runs.
     * allowMainThreadQueries lets callers query from the UI thread without Room throwing.
     */
    private static <T extends RoomDatabase> T open(Class<T> type, String name) {
        return Room.databaseBuilder(AppSyrovioInteractor.mAppContext, type, name).allowMainThreadQueries().build();
    }

    /**
     * The synchronized getter means two threads can't build the same database at once.
     */
    public synchronized RuleConfigDB_v2 getRuleConfigDB_v2() {
        if (ruleConfigDB_v2 == null) ruleConfigDB_v2 = open(RuleConfigDB_v2.class, "RuleConfigDB_v2");
        return ruleConfigDB_v2;
    }

    public synchronized VulnerabilityFoundDB_v2 getVulnerabilityFoundDB_v2() {
        if (vulnerabilityFoundDB_v2 == null) vulnerabilityFoundDB_v2 = open(VulnerabilityFoundDB_v2.class, "VulnerabilityFoundDB_v2");
        return vulnerabilityFoundDB_v2;
    }

    public synchronized AddParamsDB_v2 getAddParamsDB_v2() {
        // The file name "AddParamDB_v2" differs from the class name; changing it would open a
        // different, empty file.
        if (addParamsDB_v2 == null) addParamsDB_v2 = open(AddParamsDB_v2.class, "AddParamDB_v2");
        return addParamsDB_v2;
    }

    public synchronized AppListDB_v2 getAppListDB_v2() {
        if (appListDB_v2 == null) appListDB_v2 = open(AppListDB_v2.class, "AppListDB_v2");
        return appListDB_v2;
    }

    public synchronized AdaptiveDB getAdaptiveDB() {
        if (adaptiveDB == null) adaptiveDB = open(AdaptiveDB.class, "AdaptiveDB");
        return adaptiveDB;
    }

    /** The detections store of the SDK's first version, present only on devices that had it. */
    public synchronized VulnerabilityFoundDB getVulnerabilityFoundDB() {
        if (vulnerabilityFoundDB == null) vulnerabilityFoundDB = open(VulnerabilityFoundDB.class, "VulnerabilityFoundDB");
        return vulnerabilityFoundDB;
    }

    /** The rule as plain values (as the in-memory rule list holds it). */
    public RuleConfigEntity_v2 convertRuleObjectToRuleEntity(Rule rule) {
        // The entity holds only strings, so the ruleid becomes text (for example, 44 becomes "44")
        // before encrypt handles it.
        RuleConfigEntity_v2 entity = new RuleConfigEntity_v2();
        entity.setRuleid(String.valueOf(rule.getRuleid()));
        entity.setClassname(rule.getClassname());
        entity.setMethodname(rule.getMethodname());
        entity.setMsg(rule.getMsg());
        entity.setTitle(rule.getTitle());
        // A null flag stays null instead of becoming the text "null", which String.valueOf would
        // produce for a null object.
        entity.setCallbackFlag(rule.getCallbackFlag() == null ? null : String.valueOf(rule.getCallbackFlag()));
        entity.setResult(rule.getResult());
        entity.setRuleaction(rule.getRuleaction());
        entity.setThreatDateAndTime(rule.getThreatDateAndTime());
        entity.setThreatDetectedFlag(rule.getThreatDetectedFlag());
        // A null session becomes "", so the stored row always has a session value.
        entity.setMobileSessionID(rule.getMobileSessionID() == null ? "" : rule.getMobileSessionID());
        entity.setDefaultValue(rule.getDefaultValue());
        entity.setShortdescription(rule.getShortdescription());
        entity.setRecommendation(rule.getRecommendation());
        entity.setRedirecturl(rule.getRedirecturl());
        return entity;
    }

    public Rule convertRuleEntityToRuleObject(RuleConfigEntity_v2 entity) {
        Rule rule = new Rule();
        // parseInt throws on a null or non-numeric ruleid, so the entity must hold decrypted
        // values.
        rule.setRuleid(Integer.parseInt(entity.getRuleid()));
        rule.setClassname(entity.getClassname());
        rule.setMethodname(entity.getMethodname());
        rule.setMsg(entity.getMsg());
        rule.setTitle(entity.getTitle());
        // This reverses the null handling on the write side: a null or empty flag becomes null,
        // and "3" becomes 3.
        rule.setCallbackFlag(entity.getCallbackFlag() == null || entity.getCallbackFlag().isEmpty() ? null : Integer.valueOf(entity.getCallbackFlag()));
        rule.setResult(entity.getResult());
        rule.setRuleaction(entity.getRuleaction());
        rule.setThreatDateAndTime(entity.getThreatDateAndTime());
        rule.setThreatDetectedFlag(entity.getThreatDetectedFlag());
        rule.setMobileSessionID(entity.getMobileSessionID());
        rule.setDefaultValue(entity.getDefaultValue());
        rule.setShortdescription(entity.getShortdescription());
        rule.setRecommendation(entity.getRecommendation());
        rule.setRedirecturl(entity.getRedirecturl());
        return rule;
    }

    /**
     * The older entity already holds the ruleid and flag as numbers. Default value, descriptions,
     * recommendation and redirect URL are not carried over, so they keep the new Rule's defaults.
     */
    public Rule convertOlderEntityToRuleObject(RuleConfigEntity entity) {
        Rule rule = new Rule();
        rule.setRuleid(entity.getRuleid());
        rule.setClassname(entity.getClassname());
        rule.setMethodname(entity.getMethodname());
        rule.setMsg(entity.getMsg());
        rule.setTitle(entity.getTitle());
        rule.setCallbackFlag(entity.getCallbackFlag());
        rule.setResult(entity.getResult());
        rule.setRuleaction(entity.getRuleaction());
        rule.setThreatDateAndTime(entity.getThreatDateAndTime());
        rule.setThreatDetectedFlag(entity.getThreatDetectedFlag());
        rule.setMobileSessionID(entity.getMobileSessionID());
        return rule;
    }

    /**
     * Builds a new entity and leaves the plain one unchanged. Every field, null ones included,
     * goes through enc.encrypt.
     */
    private RuleConfigEntity_v2 encrypt(RuleConfigEntity_v2 plain) {
        SQLiteEncryptorDecrypter enc = SQLiteEncryptorDecrypter.Companion.getInstance();
        String key = SQLDataSingleton.Companion.getInstance().getAESKey();
        RuleConfigEntity_v2 entity = new RuleConfigEntity_v2();
        entity.setRuleid(enc.encrypt(plain.getRuleid(), key));
        entity.setClassname(enc.encrypt(plain.getClassname(), key));
        entity.setMethodname(enc.encrypt(plain.getMethodname(), key));
        entity.setMsg(enc.encrypt(plain.getMsg(), key));
        entity.setTitle(enc.encrypt(plain.getTitle(), key));
        entity.setCallbackFlag(enc.encrypt(plain.getCallbackFlag(), key));
        entity.setResult(enc.encrypt(plain.getResult(), key));
        entity.setRuleaction(enc.encrypt(plain.getRuleaction(), key));
        entity.setThreatDateAndTime(enc.encrypt(plain.getThreatDateAndTime(), key));
        entity.setThreatDetectedFlag(enc.encrypt(plain.getThreatDetectedFlag(), key));
        entity.setMobileSessionID(enc.encrypt(plain.getMobileSessionID(), key));
        entity.setDefaultValue(enc.encrypt(plain.getDefaultValue(), key));
        entity.setShortdescription(enc.encrypt(plain.getShortdescription(), key));
        entity.setRecommendation(enc.encrypt(plain.getRecommendation(), key));
        entity.setRedirecturl(enc.encrypt(plain.getRedirecturl(), key));
        return entity;
    }

    /**
     * Stores the rule config as received: it replaces the stored rules and parameters.
     */
    public void insertRules(List<Rule> rules) {
        SQLiteEncryptorDecrypter enc = SQLiteEncryptorDecrypter.Companion.getInstance();
        // The key is read once and reused for every parameter field in the loop.
        String key = SQLDataSingleton.Companion.getInstance().getAESKey();
        // Both stores are emptied first, so the list becomes the whole config. A rule missing from
        // the list is gone afterwards, and an empty list leaves both stores empty.
        getRuleConfigDB_v2().clearAllTables();
        getAddParamsDB_v2().clearAllTables();
        for (Rule rule : rules) {
            getRuleConfigDB_v2().ruleDAO_v2().saveAndUpdateDataInRuleConfigDB(encrypt(convertRuleObjectToRuleEntity(rule)));
            // A rule without a parameter list stores only its rule row.
            if (rule.getAddparmsList() == null) continue;
            for (int i = 0; i < rule.getAddparmsList().size(); i++) {
                Params params = rule.getAddparmsList().get(i);
                // Parameters the server sent without an id are numbered after their rule.
                int paramId = params.getParamid() == null ? rule.getRuleid() * 100 + i : params.getParamid();
                AddParamsEntity_v2 entity = new AddParamsEntity_v2();
                entity.setRuleid(enc.encrypt(String.valueOf(rule.getRuleid()), key));
                // For example, the third parameter (i = 2) of rule 44, sent without an id, is
                // stored with paramid 44 * 100 + 2 = 4402.
                entity.setParamid(enc.encrypt(String.valueOf(paramId), key));
                // A missing addpar1 or addpar2 is stored as an encrypted empty string, while a
                // missing addpar3 stays null. Readers therefore see "" for the first two and null
                // for the third.
                entity.setAddpar1(enc.encrypt(params.getAddpar1() == null ? "" : params.getAddpar1(), key));
                entity.setAddpar2(enc.encrypt(params.getAddpar2() == null ? "" : params.getAddpar2(), key));
                entity.setAddpar3(params.getAddpar3() == null ? null : enc.encrypt(params.getAddpar3(), key));
                getAddParamsDB_v2().AddParamsDAO_v2().saveParamsInDB(entity);
            }
        }
        // The cache is cleared after the writes, so later reads of parameters go back to the new
        // rows.
        SQLDataSingleton.Companion.getInstance().getAllParamsCache().clear();
    }

    /** The parameters stored with a rule. */
    public ArrayList<Params> getParamsUsingRuleId_v2(int ruleId) {
        ArrayList<Params> list = new ArrayList<>();
        for (AddParamsEntity_v2 entity : SQLDataSingleton.Companion.getInstance().getSingleRuleIdParams(ruleId)) {
            Params params = new Params();
            // Integer.valueOf throws on a paramid that is not a number, which fails the whole
            // call.
            params.setParamid(Integer.valueOf(entity.getParamid()));
            params.setAddpar1(entity.getAddpar1());
            params.setAddpar2(entity.getAddpar2());
            params.setAddpar3(entity.getAddpar3());
            list.add(params);
        }
        return list;
    }

    /** Keeps a detection until it is sent: one row per rule and session. */
    public void saveVulnerabilityDetectedData(Rule rule) {
        // The rule is converted and encrypted exactly as insertRules does it; how an existing row
        // for the same rule is handled is up to the DAO.
        getVulnerabilityFoundDB_v2().vulnerabilityDAO_v2().saveDataInVulnerabilityDB(encrypt(convertRuleObjectToRuleEntity(rule)));
    }
}

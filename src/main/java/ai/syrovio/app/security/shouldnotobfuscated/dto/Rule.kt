package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * One rule of the rule config: which check to run (methodname), when (callbackFlag), what to do on
 * a detection (ruleaction) and the texts of its alert. The same object carries a detection's
 * session, time and result back to the server.
 */
class Rule {
    /**
     * Defaults to 0, never null, unlike the other numbers. Stored as text in RuleConfigEntity_v2.
     */
    var ruleid: Int = 0
    var classname: String? = null
    var methodname: String? = null
    var callbackFlag: Int? = null
    var title: String? = null
    var msg: String? = null
    var ruleaction: String? = null
    var shortdescription: String? = null
    var recommendation: String? = null
    var redirecturl: String? = null
    var defaultValue: String? = null
    var addparmsList: ArrayList<Params>? = null
    var forceCloseTime: Int = 0
    var clearDataFlag: Boolean = false
    var result: String? = null
    /**
     * Together with ruleid, this keys the stored row.
     */
    var mobileSessionID: String? = null
    var threatDateAndTime: String? = null
    var threatDetectedFlag: String? = null
    var skipTimeStamp: String? = null
    var permissionStatus: String? = null
}

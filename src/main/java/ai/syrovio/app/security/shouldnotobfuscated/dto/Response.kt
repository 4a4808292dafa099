package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * What a check reports for a rule: its code, the alert texts, the status (safe or detected) and
 * the action the alert asks for.
 */
class Response(
    var vulnerabilityCode: Int?,
    var vulnerabilityTitle: String?,
    var vulnerabilityStatus: String?,
    var vulnerabilityMessage: String?,
    var vulnerabilityActionRequired: String?,
    var blockListApp: String?,
    var shortdescription: String?,
    var recommendation: String?,
    var redirecturl: String?
) : java.io.Serializable {
    /**
     * Passes null for blockListApp. Positional callers of the primary constructor must keep
     * blockListApp between actionRequired and shortdescription. Serializable, so it can travel in
     * a Bundle.
     */
    constructor(
        code: Int, title: String?, status: String, message: String?, actionRequired: String?,
        shortdescription: String?, recommendation: String?, redirecturl: String
    ) : this(code, title, status, message, actionRequired, null, shortdescription, recommendation, redirecturl)

    /** An error or status result that belongs to no rule. */
    constructor(code: Int, status: String, message: String) :
            this(code, null, status, message, null, null, null, null, null)
}

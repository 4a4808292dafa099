package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * An extra parameter of a rule (a threshold, a version, an allowed address, ...).
 */
class Params {
    /**
     * An Int here, but stored as TEXT in AddParamsEntity_v2, where it is the key.
     */
    var paramid: Int? = null
    var addpar1: String? = null
    var addpar2: String? = null
    var addpar3: String? = null
}

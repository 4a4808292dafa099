package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * The adaptive (conditional) question of a rule.
 */
class AdaptiveConfigResponse {
    var conditionaltitle: String? = null
    var yesmessage: String? = null
    var nomessage: String? = null
    /**
     * timeperiod and ruleId are Int here but stored as text in AdaptiveEntity.
     */
    var timeperiod: Int? = null
    var conditionalmsg: String? = null
    var ruleId: Int? = null
}

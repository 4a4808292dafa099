package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * The rule config, from the server or from the app's bundled file.
 */
class RulesConfigResponse {
    var status: String? = null
    var statusDesc: String? = null
    var channelDtls: ChannelDetails? = null
    /**
     * Null when the config carries no rules.
     */
    var ruleList: List<Rule>? = null
}

package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * The channel's settings from the rule config: the signatures it trusts and its server address.
 */
class ChannelDetails {
    /**
     * Stays null when the config omits it.
     */
    var trust: List<String>? = null
    var baseUrl: String? = null
}

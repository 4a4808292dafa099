/*
 * Server request body; every field is optional except channelId, which is 0 unless set.
 */
package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * Body of the SDK's server calls.
 */
class CommonRequest {
    var deviceDetails: Map<String, String>? = null
    var requestInfo: Map<String, String>? = null
    var clientInfoHandshake: ClientInfo? = null
    var ruleConfigDTO: List<Rule>? = null
    var channelId: Int = 0
}

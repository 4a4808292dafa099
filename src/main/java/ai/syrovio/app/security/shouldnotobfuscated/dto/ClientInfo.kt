package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * The host app as the SDK's server knows it; sent with the handshake and every result.
 */
class ClientInfo {
    var packageName: String? = null
    var appName: String? = null
    var channelLicenseKey: String? = null
    /**
     * clientId and channelId stay null until set. CommonRequest carries its own non-null
     * channelId.
     */
    var clientId: Int? = null
    var channelId: Int? = null
    var password: String? = null
    var mainAppVersionCode: String? = null
    var appVersionName: String? = null
}

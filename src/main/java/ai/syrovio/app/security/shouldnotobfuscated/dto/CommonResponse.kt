package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * Reply of the SDK's server: status "S" or "F" and its description.
 */
class CommonResponse {
    /**
     * Stays null when the reply carries no status.
     */
    var status: String? = null
    var statusDesc: String? = null
    /** The server's public key (handshake reply). */
    var publicKey: String? = null
}

/*
 * Mutable holder of seven nullable strings, all null until set; even the start time and speed are
 * kept as text.
 */
package ai.syrovio.app.security.shouldnotobfuscated.dto

class SessionDetails {
    var apiCallDetails: String? = null
    var networkType: String? = null
    var mobileSessionID: String? = null
    var sessionFlag: String? = null
    var networkSpeed: String? = null
    var sessionStartTime: String? = null
    var offlineSessionResponse: String? = null
}

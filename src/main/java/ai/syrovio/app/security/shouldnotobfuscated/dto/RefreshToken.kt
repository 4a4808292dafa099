/*
 * Holds a token response for Gson, which reads the JSON key jwtToken into token.
 */
package ai.syrovio.app.security.shouldnotobfuscated.dto

import com.google.gson.annotations.SerializedName

class RefreshToken {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("jwtToken")
    var token: String? = null

    /**
     * Never null: starts as an empty string, unlike the nullable string fields.
     */
    var networkAddress: String = ""
    var value: String? = null
    var serverCurrentTimestamp: Long = 0L
}

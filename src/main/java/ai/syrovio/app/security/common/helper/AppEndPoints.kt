package ai.syrovio.app.security.common.helper

/**
 * The SDK server's address and paths. The system property "syrovio.server.url" points the SDK at
 * another server (the licence server stand-in of stubs/ on this machine).
 */
object AppEndPoints {
    /**
     * Read once, when the object is first used. Setting the property after that has no effect.
     */
    val BASE_URL: String = System.getProperty("syrovio.server.url", "http://localhost:8091/")
    const val API_HANDSHAKE = "handshake"
    const val API_JTOKEN = "jtoken"
    const val API_DO_AFFIRMATION = "doAffirmation"
    const val API_RULES_CONFIG = "rulesConfig"
    const val API_RULES_RESULT = "rulesResult"
    const val API_RULES_CHAIN_RESULT = "rulesChainResult"
    const val API_PLAY_INTEGRITY = "playIntegrity"
    const val API_CUST_REF_ID = "custRefId"
    const val API_SKIP_ALERT = "skipAlert"
    const val API_SSL_PINNING = "sslPinning"
    const val API_DEV_PROPS = "devProps"
}

/*
 * Holds shared error identifiers: HTTP status codes, OAuth-style error strings and app-defined
 * numeric codes from 1001 upward.
 */
package ai.syrovio.app.security.remote

import ai.syrovio.app.security.common.helper.NativeInteractor

object NetworkError {
    const val AUTHENTICATION_ERROR = 401
    const val BAD_REQUEST_ERROR = 400
    const val PAGE_NOT_FOUND = 404
    const val INTERNAL_SERVER_ERROR = 500
    const val SERVER_UNAVAILABLE = 503
    const val UN_AUTHORIZED = "unauthorized"
    const val INVALID_GRANT = "invalid_grant"
    const val INVALID_CLIENT = "invalid_client"
    /**
     * A plain val rather than const, because NativeInteractor computes it at runtime when the
     * object first initialises.
     */
    val INVALID_TOKEN = NativeInteractor.decodeCpp("aW52YWxpZF90b2tlbg==")
    const val ACCESS_TOKEN_EXPIRED = 1001
    const val REFRESH_TOKEN_EXPIRED = 1002
    const val HANDSHAKE_FAILED = 1004
    const val SSL_PINNING_FAILED = 1005
    const val SSL_PEER_UNVERIFIED = 1006
}

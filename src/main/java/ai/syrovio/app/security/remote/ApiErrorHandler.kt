package ai.syrovio.app.security.remote

import ai.syrovio.app.security.main.scan.ScanUtils

import com.android.volley.NoConnectionError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

/**
 * The code of a failed SDK server call: the HTTP status, or 503 when the server was not reached
 * (then the scan counts the server as unavailable until it answers again).
 */
object ApiErrorHandler {
    fun parseVolleyError(error: VolleyError?): Int {
        // A received HTTP status wins, even over a timeout. A null error gives BAD_REQUEST_ERROR.
        val code = when {
            error?.networkResponse != null -> error.networkResponse.statusCode
            error is NoConnectionError || error is TimeoutError -> NetworkError.SERVER_UNAVAILABLE
            else -> NetworkError.BAD_REQUEST_ERROR
        }
        // Any code other than 503 clears the flag, so one answered call ends the unavailable
        // state.
        ScanUtils.serverUnavailable = code == NetworkError.SERVER_UNAVAILABLE
        return code
    }
}

package ai.syrovio.app.security.remote

import com.android.volley.NoConnectionError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

/**
 * The code of a failed SDK server call: the HTTP status, or 503 when the server was not reached.
 */
object ApiErrorHandler {
    fun parseVolleyError(error: VolleyError?): Int = when {
        error?.networkResponse != null -> error.networkResponse.statusCode
        error is NoConnectionError || error is TimeoutError -> NetworkError.SERVER_UNAVAILABLE
        else -> NetworkError.BAD_REQUEST_ERROR
    }
}

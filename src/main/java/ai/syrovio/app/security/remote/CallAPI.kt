/*
 * Sends JSON POST requests to the SDK server and parses each reply into the caller's class. post
 * joins the base URL and path, logs the URL, passes it to isSSLPinningBypass and queues a
 * GsonRequest on NetworkCallSingleton.requestQueue. The request's listeners then receive either
 * the parsed object or the error. rulesResult is post fixed to the rules-result path, with
 * CommonResponse as the reply type.
 */
package ai.syrovio.app.security.remote

import ai.syrovio.app.security.common.helper.AppEndPoints
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.scan.isSSLPinningBypass
import ai.syrovio.app.security.shouldnotobfuscated.dto.CommonRequest
import ai.syrovio.app.security.shouldnotobfuscated.dto.CommonResponse

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

import com.google.gson.Gson

/**
 * The SDK's server calls: a JSON body (Gson) posted through Volley, the reply parsed into its type.
 */
object CallAPI {
    private const val TAG = "CallAPI"

    private class GsonRequest<T>(
        url: String,
        private val body: Any,
        private val type: Class<T>,
        private val listener: Response.Listener<T>,
        errorListener: Response.ErrorListener
    ) : Request<T>(Method.POST, url, errorListener) {

        override fun getBodyContentType() = "application/json; charset=utf-8"

        /**
         * Kotlin encodes the string as UTF-8, which matches the charset declared in the content
         * type.
         */
        override fun getBody(): ByteArray = Gson().toJson(body).toByteArray()

        override fun getHeaders(): Map<String, String> {
            // The token is read when Volley builds the request headers. With no stored token, such
            // as before the first token request succeeds, no Authorization header is sent.
            val token = SharedPreferenceHelper.getInstance().jwtToken
            return if (token.isNullOrEmpty()) emptyMap() else mapOf("Authorization" to "Bearer $token")
        }

        /**
         * Any exception while parsing, such as malformed JSON, becomes a ParseError that goes to
         * the error listener.
         */
        override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
            Response.success(
                Gson().fromJson(String(response.data), type),
                HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: Exception) {
            Response.error(ParseError(e))
        }

        override fun deliverResponse(response: T) = listener.onResponse(response)
    }

    fun <T> post(
        path: String,
        body: Any,
        type: Class<T>,
        listener: Response.Listener<T>,
        errorListener: Response.ErrorListener
    ) {
        // No separator is added between the base URL and the path.
        val url = AppEndPoints.BASE_URL + path
        LogUtil.info(TAG, "POST $url")
        isSSLPinningBypass(url)
        NetworkCallSingleton.requestQueue.add(GsonRequest(url, body, type, listener, errorListener))
    }

    fun rulesResult(
        request: CommonRequest,
        listener: Response.Listener<CommonResponse>,
        errorListener: Response.ErrorListener
    ) = post(AppEndPoints.API_RULES_RESULT, request, CommonResponse::class.java, listener, errorListener)
}

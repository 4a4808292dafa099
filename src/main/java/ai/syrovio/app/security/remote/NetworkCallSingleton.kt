/*
 * Holds the SDK's Volley request queue and fetches the JWT that its server calls carry. On a good
 * reply, getToken stores the token in SharedPreferenceHelper, where CallAPI reads it for each
 * request's Authorization header. It also stores the reported network address in NativeInteractor,
 * then calls onTokenRefreshed. Refusals and transport errors go to onTokenFailed instead.
 */
package ai.syrovio.app.security.remote

import ai.syrovio.app.security.common.helper.AppEndPoints
import ai.syrovio.app.security.common.helper.DeviceDetailsSingleton
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.CommonRequest
import ai.syrovio.app.security.shouldnotobfuscated.dto.RefreshToken

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley

/**
 * The SDK's request queue, and the token (JWT) its server calls carry.
 */
object NetworkCallSingleton {
    private const val TAG = "NetworkCallSingleton"

    interface AuthListener {
        fun onTokenRefreshed()
        fun onTokenFailed(reasonFlag: Int, error: String)
    }

    /** The server's public key, from the handshake reply. */
    var serverPublicKey = ""

    /**
     * The queue is created on first use from AppSyrovioInteractor.mAppContext, so that context
     * must be set before the first request.
     */
    val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(AppSyrovioInteractor.mAppContext, HurlStack()) }

    /**
     * Asks for a new token after a call was refused with errorCode; keeps it and the address the
     * server saw, or reports why it was refused.
     */
    fun getToken(errorCode: Int, listener: AuthListener) {
        // The post-increment compares the old count. Starting from 0, three calls proceed and the
        // fourth, seeing 3, fails at once. Every call raises the count, whether it proceeds or
        // not, and only a good reply resets it.
        if (SDKConstants.JTOKEN_RETRY_COUNT++ > 2) {
            listener.onTokenFailed(errorCode, "token retries used up")
            return
        }
        val request = CommonRequest()
        request.clientInfoHandshake = AppSyrovioInteractor.getClientInfo()
        request.requestInfo = DeviceDetailsSingleton.getInstance()?.requestInfo
        request.channelId = AppSyrovioInteractor.getClientInfo()?.channelId ?: 0
        CallAPI.post(AppEndPoints.API_JTOKEN, request, RefreshToken::class.java, Response.Listener { token ->
            if (token.status == SDKConstants.SUCCESS_RESPONSE && !token.token.isNullOrEmpty()) {
                SDKConstants.JTOKEN_RETRY_COUNT = 0
                SharedPreferenceHelper.getInstance().jwtToken = token.token
                NativeInteractor.getNetworkAddress = token.networkAddress
                listener.onTokenRefreshed()
            } else {
                listener.onTokenFailed(errorCode, "token refused: ${token.status}")
            }
        }, Response.ErrorListener { error ->
            LogUtil.error(TAG, "token error $error")
            // Transport errors report ApiErrorHandler's code instead of the caller's errorCode.
            listener.onTokenFailed(ApiErrorHandler.parseVolleyError(error), error.toString())
        })
    }
}

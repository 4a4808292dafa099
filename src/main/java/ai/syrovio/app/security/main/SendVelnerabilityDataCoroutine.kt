/*
 * Sends the rule results gathered on the device to the server and reacts to the outcome. The entry
 * function builds a request from device details, request info, client info and the rule list, then
 * passes it to CallAPI with a success listener and an error listener built here. On success it
 * either deletes the older VulnerabilityFoundDB file or, when isOlderDbExit is false, saves the
 * rules with encrptData on a GlobalScope coroutine. A 401 asks NetworkCallSingleton for a new
 * token and, once refreshed, calls onTokenRefreshedCoroutine; other errors reach the presenter's
 * view as a failure Response.
 */
package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.DeviceDetailsSingleton
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.remote.ApiErrorHandler
import ai.syrovio.app.security.remote.CallAPI
import ai.syrovio.app.security.remote.NetworkCallSingleton
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigEntity_v2
import ai.syrovio.app.security.shouldnotobfuscated.dto.CommonRequest
import ai.syrovio.app.security.shouldnotobfuscated.dto.CommonResponse
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import android.annotation.SuppressLint

import com.android.volley.Response

import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("LogNotTimber")
internal fun sendVelnerabilityDataCoroutine(dataHaveToSend : List<Rule>, presenter: AppSyrovioInteractorPresenter, isOlderDbExit:Boolean,encrptData:List<RuleConfigEntity_v2>) {
    try {
        // An empty list sends nothing, and neither listener is created or called.
        if (dataHaveToSend.isNotEmpty()) {
            val request = CommonRequest()
            // getInstance() is forced with !!, so a null singleton throws here and lands in the
            // catch below, as does a null client info or channelId further down.
            request.deviceDetails =
                DeviceDetailsSingleton.getInstance()!!.getDeviceDetails(false)
            request.requestInfo = DeviceDetailsSingleton.getInstance()?.requestInfo
            request.clientInfoHandshake = AppSyrovioInteractor.getClientInfo()
            request.ruleConfigDTO = dataHaveToSend
            LogUtil.info(presenter.TAG, "RulesResult Resp size ==>>>INPUT: "+dataHaveToSend.size)
            request.channelId = AppSyrovioInteractor.getClientInfo()?.channelId!!
            // Both listeners capture presenter, the rule list, isOlderDbExit and encrptData for
            // use when the response arrives.
            CallAPI.rulesResult(
                request,
                onRulesResponse(
                        presenter,
                        dataHaveToSend,
                        isOlderDbExit,
                        encrptData
                    ),
                onRulesError(presenter)
            )
        }
    }catch (e : Exception){
        LogUtil.error(presenter.TAG,e.toString())
    }
}

@SuppressLint("LogNotTimber")
private fun onRulesResponse(
    presenter: AppSyrovioInteractorPresenter,
    rules: List<Rule>,
    isOlderDbExit: Boolean,
    encrptData:List<RuleConfigEntity_v2>
) = Response.Listener<CommonResponse> { response ->
    if (response != null && response.status.equals("S")) {
        LogUtil.info(
            presenter.TAG,
            "RulesResult Resp size ==>>>OUTPUT: " + rules.size
        )
        // With an older database present, the success path deletes that file and does not call
        // saveRulesDataCoroutine.
        if (isOlderDbExit) {
            LogUtil.info(presenter.TAG,
                "older VulnerabilityFoundDB  exit so deleted"
            )
            if (AppSyrovioInteractor.mAppContext.getDatabasePath("VulnerabilityFoundDB").exists()) {
                // Exceptions from the delete are logged with their stack and not rethrown.
                try {
                    AppSyrovioInteractor.mAppContext.getDatabasePath("VulnerabilityFoundDB")
                        .delete()
                } catch (e: Exception) {
                    LogUtil.error(
                        presenter.TAG,
                        "Exception :: " + e.message,
                        e
                    )
                }
            }
        } else {
            // Saving runs on a GlobalScope coroutine, so the listener returns at once and the save
            // is not tied to the presenter's lifetime.
            GlobalScope.launch {
                saveRulesDataCoroutine(encrptData, presenter, rules)
            }



        }
    } else if (response != null) {
        // A non-"S" response is only logged with its statusDesc; the view is not notified.
        val statusDesc = response.statusDesc
        LogUtil.error(
            presenter.TAG,
            "RulesResult: failure ===>>: response: $statusDesc",
            null
        )
    }
}

@SuppressLint("LogNotTimber")
private fun onRulesError(presenter: AppSyrovioInteractorPresenter) =
    Response.ErrorListener { error ->
        LogUtil.info(
            presenter.TAG,
            "error called $error"
        )
        // parseVolleyError turns the Volley error into an int code that picks the branch below.
        val errorCode = ApiErrorHandler.parseVolleyError(error)
        when (errorCode) {
            HTTP_UNAUTHORIZED -> { //401
                // When the server is marked unavailable, a 401 goes no further than the log line
                // above and the view is not told.
                if (!ScanUtils.isServerUnavailable()) {
                    NetworkCallSingleton.getToken(
                        errorCode,
                        object : NetworkCallSingleton.AuthListener {
                            override fun onTokenRefreshed() {
                                // After a refresh, a new coroutine calls
                                // onTokenRefreshedCoroutine, which in online builds calls
                                // presenter.callRulesResult again.
                                GlobalScope.launch {
                                    onTokenRefreshedCoroutine(presenter)
                                }
                            }

                            override fun onTokenFailed(
                                reasonFlag: Int,
                                error: String
                            ) {
                                // Token failure is only logged; reasonFlag is not used.
                                LogUtil.error(
                                    presenter.TAG,
                                    "RulesResult: failure ===>>$error",
                                    null
                                )
                            }
                        })
                }
            }
            else -> { //global error
                val builder = StringBuilder()
                // Parts are joined with "|", and a missing localized message or status code
                // appends the text "null"; a null error gives an empty string.
                val s = if (error != null) {
                    builder.append(error).append("|").append(error.message)
                        .append("|").append(
                        error.localizedMessage
                            ?.toString()
                    ).append("|")
                        .append(
                            error.networkResponse
                                ?.statusCode?.toString()
                        ).toString()
                } else {
                    ""
                }
                // For example, code 500 gives Response(-9, "F", "callRulesResult errorcode else
                // Error code: 500||" plus the joined details), or "error msg is empty" in their
                // place when s is empty.
                presenter.view.onError(
                    ai.syrovio.app.security.shouldnotobfuscated.dto.Response(
                        -9, "F",
                        "callRulesResult errorcode else Error code: " + errorCode + "||" + s.ifEmpty { "error msg is empty" }
                    )
                )
            }
        }
    }

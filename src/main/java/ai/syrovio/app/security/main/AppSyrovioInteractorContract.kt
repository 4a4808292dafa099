/*
 * Groups the contracts around the interactor as nested interfaces. Presenter holds the outgoing
 * calls: handshake, token, rules, integrity, affirmation and device properties. View receives rule
 * results, local scanning requests and errors. Smaller listeners cover network state, location
 * permission, detected threats, events and activity lifecycle. Only signatures appear here, so any
 * call order is set by the implementing classes. Rule and Response objects are what pass between
 * these interfaces.
 */
package ai.syrovio.app.security.main

import ai.syrovio.app.security.shouldnotobfuscated.dto.ChannelDetails
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.shouldnotobfuscated.dto.SystemAppInfo

import android.app.Activity

import java.net.MalformedURLException

interface AppSyrovioInteractorContract {

    interface Presenter {
        fun doHandShake()
        fun calloAuthToken(publicKey: String)
        /**
         * Overload that adds the APK download flag, so implementers must supply both versions.
         */
        fun calloAuthToken(publicKey: String, isApkDownloadFlow: Boolean)
        fun callRulesConfig()
        fun callRulesResult()
        fun callRulesChainResult(result: Rule)
        fun callPlayIntegrity(integrityToken: String)
        fun callCustRefId()
        /**
         * isLocationDenial defaults to false. Kotlin lets only the interface hold that default, so
         * overrides cannot redeclare it.
         */
        fun callSkipAlertApi(dataHaveToSend: List<Rule>, isLocationDenial: Boolean = false)
        fun isSSLPinningIdentify()
        fun callDoAffirmation(publicKey: String)
        fun callDevProps(input: String)
    }

    interface View {

        fun handleCallbackAfterRulesConfigDataReceived(response: List<Rule>?)
        /**
         * Unlike the other View callbacks, this one returns a list, so implementers hand the
         * processed rules back.
         */
        fun handleRulesMsgFromLocalJSON(response: List<Rule>): List<Rule>
        fun handleRulesChainResult(ruleItem: Rule)
        fun initializeDexClassLoader()
        fun getSystemInstalledAppList(): List<SystemAppInfo>
        fun startScanningWithLocalDB()
        fun onError(response: Response)
    }

    interface NotifyConnection {
        fun noNetwork()
        fun networkConnected()
    }

    interface LocationPermissionCallBack {
        fun onGranted()
        fun onDeny()
    }

    interface VulnerabilityCallBack {
        /**
         * Threats arrive as a mutable list of integer codes.
         */
        fun onVulnerabilityReceive(receivedThreats: MutableList<Int>)
        fun onAppSyrovioNotify(dialog: android.view.View)
    }

    interface EventNotified {
        fun onEvents(response: Response)
        fun refresh(response: Response)
    }

    interface EventListener {
        fun onEventNotified(response: Response)
        fun onNetworkVerification(response: Response)
        fun safeResponse(response: Response)

        /**
         * Declares MalformedURLException so that Java callers must handle it.
         */
        @Throws(MalformedURLException::class)
        fun setBaseUrl(channelDetails: ChannelDetails)
        fun startOfflineFlow(info: String)
    }

    interface SdkActivityCallBacks {
        fun onActivityCreated(activity: Activity)
        fun onActivityStarted(activity: Activity)
        fun onActivityResumed(activity: Activity)
        fun onActivityPaused(activity: Activity)
        fun onActivityDestroyed(activity: Activity)
    }
}

/*
 * Starts and drives the security scan SDK inside the host application. initAppSyrovio stores the
 * alert style and this instance in the companion, scans with the rules stored on the device,
 * starts the dev-build checks and asks the presenter to shake hands. The presenter later passes
 * the server's rules to handleCallbackAfterRulesConfigDataReceived, which caches, stores and
 * rescans them. registerCallbackActivities is separate from initAppSyrovio; its lifecycle hooks
 * run the stored rule list for each stage and hand rules that ScanUtils does not implement to
 * DexLoader. Most state lives in the mutable companion, and work is launched on GlobalScope
 * without being awaited.
 */
package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.DexLoader
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.Logger
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.ProductFlavour
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.location.LocationPermission
import ai.syrovio.app.security.main.scan.PreScanUtils
import ai.syrovio.app.security.main.scan.ScanAlerts
import ai.syrovio.app.security.main.scan.ScanCore
import ai.syrovio.app.security.main.scan.ScanDBHelper
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.main.scan.ScanVariables
import ai.syrovio.app.security.main.scan.showAlertInNextActivity
import ai.syrovio.app.security.secure_util.AppSignature
import ai.syrovio.app.security.shouldnotobfuscated.dto.ClientInfo
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.shouldnotobfuscated.dto.SystemAppInfo
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The View side of the contract: the AppSyrovioInteractorPresenter built in initAppSyrovio
 * receives this object and calls these overrides.
 */
class AppSyrovioInteractor(val application: Application) : AppSyrovioInteractorContract.View {

    @JvmField
    val TAG: String = "AppSyrovioInteractor"

    /**
     * Process-wide state shared by every instance, read and written by scan, alert and presenter
     * code on several coroutine dispatchers.
     */
    companion object {
        /**
         * Set to "online" once a server rule response is handled, even an empty one; stays null
         * while only local rules have been used.
         */
        var onlineFlow: String? = null
        /**
         * The server's rule list as received, unsorted, and possibly null or empty.
         */
        var reScanServerRules: List<Rule>? = null
        var presenter: AppSyrovioInteractorContract.Presenter? = null
        var currentActivity: Activity? = null
        /**
         * Assigned by initAppSyrovio and registerCallbackActivities; reading it before either
         * runs, as isDebuggable does, throws UninitializedPropertyAccessException.
         */
        lateinit var mAppContext: Context

        private var clientInfo: ClientInfo? = null
        private var instance: AppSyrovioInteractor? = null
        /**
         * Empty until initAppSyrovio stores the host's build type; isDebugValue returns it as is.
         */
        private var buildType: String = ""
        /**
         * Written only through setPermissionStatus, so it is null until then, and at first any
         * resume status differs from it.
         */
        private var locationPermissionStatus: String? = null
        /**
         * Activities started but not yet stopped; it rises in onActivityStarted and falls in
         * onActivityStopped.
         */
        private var startedActivities = 0
        var appIcon: Int = 0
        var scanAlertsInstance: ScanAlerts? = null
        var eventListener: AppSyrovioInteractorContract.EventListener? = null
        /** The host app's callback for codes whose rule asks the app itself to act (THREAT_ACTION). */
        var vulnerabilityCallBack: AppSyrovioInteractorContract.VulnerabilityCallBack? = null
        var locationPermissionCallBack: AppSyrovioInteractorContract.LocationPermissionCallBack? = null
        /**
         * Codes handed to the host, each kept once in first-seen order; the callback always
         * receives the whole list.
         */
        val receivedVulnerabilityCallbackFlagList: MutableList<Int> = mutableListOf()
        val skipVulnerabilitiesFlagList: MutableList<Int> = mutableListOf()
        val notBasedOnLifecycleFeatureList: MutableList<Rule> = mutableListOf()
        val otherEnableFeatureList: MutableList<Rule> = mutableListOf()
        val sendResultToServerSingleMethodExecute: MutableList<Rule> = mutableListOf()
        /**
         * Activities created and not yet destroyed, in creation order; whether it is empty tells
         * onActivityCreated if an activity is the first.
         */
        val addRunningActivity: MutableList<Activity> = mutableListOf()
        var featureRuleList: List<Rule>? = null
        var appState = false
        var bootAttestation: BootAttestation? = null
        var attestationImplementationFlag = ""
        var checkAlertCounts = 0
        var checkServerTrustCertificate = false
        var isDoAffirmationDone = false
        var proId = ""
        var getIssuerDN = ""
        var getSubjectDN = ""

        fun setClientInfo(info: ClientInfo) {
            clientInfo = info
        }

        fun getClientInfo(): ClientInfo? = clientInfo

        /** The app's signing signature, as the rule config's trusted list holds it. */
        fun getTrust(context: Context): String = try {
            // Empty string when no signature is returned or the lookup throws, so a missing
            // signature and a failure look the same to callers.
            AppSignature().getSignatures(context.packageManager, context.packageName)?.firstOrNull() ?: ""
        } catch (e: Exception) {
            LogUtil.error("AppSyrovioInteractor", "getTrust: $e")
            ""
        }

        /**
         * A bitwise test of the manifest's debuggable flag; it is true only when that bit is set
         * in the application flags.
         */
        fun isDebuggable(): Boolean = mAppContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        fun isDebugValue(): Any? = buildType

        /** A detection that the host app handles itself: recorded, then handed to its callback. */
        fun receivedVulnerabilityCallback(code: Int) {
            // The contains check keeps codes unique, but the callback still fires on a repeated
            // code, with an unchanged list.
            if (!receivedVulnerabilityCallbackFlagList.contains(code)) receivedVulnerabilityCallbackFlagList.add(code)
            LogUtil.info("AppSyrovioInteractor", "threat callback for $code")
            vulnerabilityCallBack?.onVulnerabilityReceive(receivedVulnerabilityCallbackFlagList)
        }

        /** Ignored on an alert: the code is not reported again in this run. */
        fun skipVulnerabilityRescan(code: Int) {
            if (!skipVulnerabilitiesFlagList.contains(code)) skipVulnerabilitiesFlagList.add(code)
        }

        fun setPermissionStatus(status: String) {
            locationPermissionStatus = status
        }

        fun getPermissionStatus(): String? = locationPermissionStatus

        fun getLocationPermissionCallBacks(): AppSyrovioInteractorContract.LocationPermissionCallBack? = locationPermissionCallBack

        /**
         * Follows the app's activities: the current one, those running, whether the app is in the
         * foreground, and runs the stored rules of each lifecycle stage.
         */
        fun registerCallbackActivities(app: Application) {
            // Set here as well, so the lifecycle handlers and isDebuggable work even when
            // initAppSyrovio has not run yet.
            mAppContext = app
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Read before the add below, so it is false for the first activity and true
                    // for each later one; opening B over A makes it true, and pending alerts are
                    // shown in B.
                    val nextActivity = addRunningActivity.isNotEmpty()
                    currentActivity = activity
                    addRunningActivity.add(activity)
                    ScanUtils.runningActivityName = activity.componentName.className
                    // Both lists are copied with toList, and the shell-executor rules finish
                    // before the execute rules start, since both run in turn in one coroutine.
                    GlobalScope.launch {
                        ScanUtils.startRulesScan(activity, ScanVariables.onCreateShellExecutorFunctionList.toList())
                        ScanUtils.startRulesScan(activity, ScanVariables.onCreateExecuteFunctionList.toList())
                        if (nextActivity) showAlertInNextActivity(listOf())
                    }
                }

                // Stopping A after B starts leaves the count at 1, so appState stays true; it only
                // turns false when the count reaches zero.
                override fun onActivityStarted(activity: Activity) {
                    startedActivities++
                    appState = true
                }

                override fun onActivityResumed(activity: Activity) {
                    currentActivity = activity
                    ScanUtils.runningActivityName = activity.componentName.className
                    // A location permission granted or denied (the activity resumes when its
                    // dialog closes) is handed on once per change.
                    val status = if (ScanUtils.isLocationPermissionGranted()) "S" else "D"
                    // "S" stands for granted and "D" for denied; the callback fires whenever the
                    // live status differs from the stored one.
                    if (status != locationPermissionStatus) {
                        if (status == "S") locationPermissionCallBack?.onGranted() else locationPermissionCallBack?.onDeny()
                    }
                    // Without an instance from initAppSyrovio the resume rules are skipped, though
                    // the permission callback above has already run.
                    val interactor = instance ?: return
                    GlobalScope.launch {
                        interactor.delayBeforeResume()
                        // The mock-location rule goes to onResumeExecution; implemented rules are
                        // scanned against this activity; any other rule is handed to
                        // loadOnResumeRule by its position in the list, not as a rule object.
                        ScanVariables.onResumeExecuteFunctionList.forEachIndexed { index, rule ->
                            when {
                                rule.methodname == SDKConstants.Method.IS_MOCK_LOCATION_ENABLE -> interactor.onResumeExecution(rule)
                                ScanUtils.isImplemented(rule) -> ScanUtils.startRulesScan(activity, listOf(rule))
                                else -> interactor.loadOnResumeRule(index)
                            }
                        }
                    }
                }

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {
                    startedActivities--
                    appState = startedActivities > 0
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {
                    // Removal keeps addRunningActivity limited to live activities, so a later
                    // onActivityCreated sees an empty list only when none are left.
                    addRunningActivity.remove(activity)
                    if (currentActivity == activity) currentActivity = null
                    val interactor = instance ?: return
                    // Destroy-stage rules scan against the application, not the activity that is
                    // going away; unimplemented ones go to DexLoader through loadMethodFromDex.
                    ScanVariables.onDestroyExecuteFunctionList.forEach {
                        if (ScanUtils.isImplemented(it)) GlobalScope.launch { ScanUtils.startRulesScan(app, listOf(it)) }
                        else interactor.loadMethodFromDex(it)
                    }
                }
            })
        }
    }

    /** Boot attestation result, when the device was attested. */
    class BootAttestation(var attestationResInfo: String?)

    /**
     * Starts the SDK: keeps the alert layout and style, shakes hands with the server and scans
     * with the rules stored on the device until the server's arrive.
     */
    fun initAppSyrovio(screenName: String, alertLayoutId: Int, iconId: Int, alertType: Int, buildType: String, dialogType: Int) {
        /**
         * The context and instance are stored first, because the lifecycle handlers and the
         * presenter's callbacks read them from the companion.
         */
        mAppContext = application
        instance = this
        appIcon = iconId
        Companion.buildType = buildType
        /**
         * A bottom sheet is used only when dialogType equals BOTTOMSHEET_DIALOG; any other value
         * gives a regular dialog.
         */
        ScanCore.isBottomSheetDialog = dialogType == SDKConstants.BOTTOMSHEET_DIALOG
        scanAlertsInstance = ScanAlerts(alertLayoutId, alertType)
        /**
         * One ScanAlerts object serves both as the alert holder and as the event listener.
         */
        eventListener = scanAlertsInstance
        locationPermissionCallBack = LocationPermission()
        LogUtil.info(TAG, "initAppSyrovio from $screenName")
        val presenter = AppSyrovioInteractorPresenter(this)
        Companion.presenter = presenter
        /**
         * Local rules are scanned before the handshake, so checks run with stored rules before any
         * server response arrives.
         */
        startScanningWithLocalDB()
        initializeAppSyrovio()
        presenter.doHandShake()
    }

    override fun initializeDexClassLoader() {
        DexLoader.startInitializeDexLoaderClass(application)
    }

    override fun getSystemInstalledAppList(): List<SystemAppInfo> =
        application.packageManager.getInstalledApplications(0).map {
            SystemAppInfo(application.packageManager.getApplicationLabel(it).toString(), it.packageName)
        }

    override fun startScanningWithLocalDB() {
        // Every stored rule config, as a mutable copy, is passed to passFilteredRules.
        passFilteredRules(SQLDataSingleton.getInstance().getAllRuleConfigs("startScanningWithLocalDB").toMutableList())
    }

    override fun onError(response: Response) {
        LogUtil.error(TAG, "${response.vulnerabilityCode} ${response.vulnerabilityStatus}: ${response.vulnerabilityMessage}")
    }

    fun initializeAppSyrovio() {
        // The Main-dispatched coroutine only starts an IO child, so the checks themselves run off
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            launch(Dispatchers.IO) {
                try {
                    // Tampering and debugger checks run only on dev builds, after a short delay
                    if (ProductFlavour.isDevBuild()) {
                        delay(1000L)
                        ScanUtils.localAppTamperingWithFileModifyTime(
                            application.applicationContext,
                            currentActivity!!
                        )
                        LogUtil.isDebugger(currentActivity!!, mAppContext)
                        Logger.appDebugging(mAppContext, currentActivity!!)
                    }
                } catch (e: Exception) {
                    LogUtil.error(TAG, e.toString(), e)
                }
            }
        }
    }

    fun onResumeExecution(rule: Rule) {
        GlobalScope.launch(Dispatchers.Main) {
            launch(Dispatchers.IO) {
                try {
                    // Runs on IO against whichever activity is current at that moment; when there
                    // is none, the !! throws and the catch logs it.
                    ScanUtils.isMockLocationEnabled(currentActivity!!, rule)
                } catch (e: Exception) {
                    LogUtil.error(TAG, ">>>>>>>>>>>> isMockLocationEnabled: Error: $e", e)
                }
            }
        }
    }

    override fun handleRulesMsgFromLocalJSON(localRules: List<Rule>): List<Rule> {
        // Sorted by ruleid in ascending order; sortedBy is stable, so rules with equal ids keep
        // their input order.
        return localRules.sortedBy { it.ruleid }
    }

    override fun handleCallbackAfterRulesConfigDataReceived(serverResponse: List<Rule>?) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The flag and the stored "online" marker are set before the empty check, so a
                // null or empty response still switches to online.
                onlineFlow = "online"
                reScanServerRules = serverResponse
                SharedPreferenceHelper.getInstance()!!.setThreatDetectedFlag("online")
                if (!serverResponse.isNullOrEmpty()) {
                    val forceCloseTiming = HashMap<Int, Int>()
                    val clearDataFlag = HashMap<Int, Boolean>()
                    // Ruleids 7, 2, 5 become 2, 5, 7, and the cache is rebuilt in that order.
                    val sortedRules = serverResponse.sortedBy { it.ruleid }
                    // The cache is replaced wholesale rather than merged with the earlier rules.
                    SQLDataSingleton.getInstance().allRulesCache.clear()
                    for (rule in sortedRules) {
                        val ruleEntity = ScanDBHelper.getInstance().convertRuleObjectToRuleEntity(rule)
                        SQLDataSingleton.getInstance().allRulesCache.add(ruleEntity)
                        // Rules whose action equals the str308 value have their force-close time
                        // and clear-data flag recorded by ruleid; a later rule with the same
                        // ruleid overwrites the earlier one.
                        if (rule.ruleaction == NativeInteractor.str308()) {
                            forceCloseTiming[rule.ruleid] = rule.forceCloseTime
                            clearDataFlag[rule.ruleid] = rule.clearDataFlag
                        }
                    }
                    SharedPreferenceHelper.getInstance()!!.setForceCloseTiming(forceCloseTiming)
                    SharedPreferenceHelper.getInstance()!!.setClearDataFlag(clearDataFlag)
                    // This rescan runs in line, before the insert and scan below are launched; a
                    // null PreScanUtils instance skips it.
                    PreScanUtils.getInstance()?.reScanIfAnyRuleActionIsChanged(sortedRules)
                    // The database insert and the full scan run at the same time, and neither
                    // waits for the other; each logs its own errors.
                    GlobalScope.launch {
                        try {
                            ScanDBHelper.getInstance().insertRules(sortedRules)
                        } catch (e: Exception) {
                            LogUtil.error(TAG, "Error: " + e.message, e)
                        }
                    }
                    GlobalScope.launch(Dispatchers.Default) {
                        try {
                            ScanUtils.startRulesScan(application.applicationContext, sortedRules)
                        } catch (e: Exception) {
                            LogUtil.error(TAG, "Error: " + e.message, e)
                        }
                    }
                } else {
                    LogUtil.error(TAG, "Server rule is empty")
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "Error: " + e.message, e)
            }
        }
    }

    override fun handleRulesChainResult(ruleItem: Rule) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The result of the dex-loaded method goes to the presenter; a null presenter
                // throws, and the catch logs it.
                presenter!!.callRulesChainResult(
                    DexLoader.loadMethod(ruleItem, application.applicationContext!!)
                )
            } catch (e: Exception) {
                LogUtil.error(TAG, ">>>>>>>>>>>> handleRulesChainResult: Error: $e", e)
            }
        }
    }

    fun loadMethodFromDex(rule: Rule) {
        // On the main thread the work moves to IO, and otherwise it goes to the default
        // dispatcher, so dex loading always runs asynchronously off the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    DexLoader.loadMethod(rule, application.applicationContext!!)
                } catch (e: Exception) {
                    LogUtil.error(TAG, ">>>>>>>>>>>> loadMethodFromDex Error: $e", e)
                }
            }
        } else {
            GlobalScope.launch {
                try {
                    DexLoader.loadMethod(rule, application.applicationContext!!)
                } catch (e: Exception) {
                    LogUtil.error(TAG, ">>>>>>>>>>>> loadMethodFromDex Error: $e", e)
                }
            }
        }
    }
}

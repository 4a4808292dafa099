/*
 * Runs the rule config against the device. startRulesScan looks up each rule's methodname in the
 * checks map and awaits that check; for a name with no entry, it loads the method through
 * DexLoader and passes what it returned to the presenter. Checks report through
 * handleUnSafeResponse, which only logs when there is no Rule, or through safeResponseCallBack.
 * Several checks only register a listener or receiver, or launch a GlobalScope coroutine that
 * reports later, as the focus, Wi-Fi and screenshot checks do. State such as detectIsFridaRunning
 * and wifiReceiverRegistered lives in this object and is kept for the life of the process.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.DexLoader
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SDKConstants.Method
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.database_v2.RuleConfigEntity_v2
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.gson.Gson

import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The scan: runs each rule through the check that its methodname names, and reports what the
 * checks find.
 */
object ScanUtils {
    const val TAG = "ScanUtils"

    /** What the Frida server probe answers when no Frida server is running. */
    const val NO_FRIDA_SERVER = "G"
    /**
     * Starts as the no-server answer, and isFridaServerRunning replaces it with each new probe
     * result.
     */
    var detectIsFridaRunning: String? = NO_FRIDA_SERVER
    var isSharedToServer = false
    var runningActivityName = ""
    var ssCount = 0
    var isCloseFlag = false
    var serverUnavailable = false
    /**
     * Guards registration, so repeated Wi-Fi rules register one receiver per process.
     */
    private var wifiReceiverRegistered = false
    /**
     * Any installer not in this list is reported by checkInstaller, including when the package
     * manager reports no installer.
     */
    private val trustedInstallers = listOf("com.android.vending", "com.google.android.feedback")

    /**
     * Returns the shared ScanDBHelper instance on every read.
     */
    val scanDBHelper: ScanDBHelper
        get() = ScanDBHelper.getInstance()

    /** Brand, model and OS of the device, appended to detection results. */
    val dInfo: String
        get() = "${SDKConstants.DEVICE_MODEL}|${SDKConstants.OS}"

    /** The comparable value of one of the native library's hidden keys. */
    fun getStResult(context: Context?, key: String): String = NativeInteractor.decodeCpp(key)

    /**
     * Uses the device time zone; Locale.US keeps the digits in ASCII whatever the device language
     * is.
     */
    fun vulnerabilityFoundTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    fun handleUnSafeResponse(rule: Rule?, data: String) {
        // A null rule means the rule is not in the config, so the finding is only logged and no
        // alert follows.
        if (rule != null) reportUnsafeResponse(rule, data) else LogUtil.info(TAG, "Rule not configured: $data")
    }

    /**
     * Delegates to the top-level function of the same name in this package.
     */
    fun safeResponseCallBack(ruleId: Int) = ai.syrovio.app.security.main.scan.safeResponseCallBack(ruleId)

    fun isServerUnavailable(): Boolean = serverUnavailable

    private fun currentActivity(): Activity? = AppSyrovioInteractor.currentActivity

    /** Each method name the rule config can name, and the check that runs it. */
    private val checks: Map<String, suspend (Context, Rule) -> Unit> = mapOf(
        Method.IS_APPLICATION_DEBUGGING_MODE_ENABLE to { c, r -> checkDebuggingMode(c, r) },
        Method.AUTO_MATICLOCK to { c, r -> checkDeviceLock(c, r) },
        Method.IS_MOCK_LOCATION_ENABLE to { c, r -> checkMockLocation(c, r) },
        Method.OLD_VERSION_DEVICE to { _, r -> lowerVersionOfAndroid(r) },
        Method.IS_EMULATOR to { _, r -> emulatorSigns().takeIf { it.isNotEmpty() }?.let { reportEmulatorRule(r, it) } },
        Method.GET_THE_INSTALLATION_SOURCE_OF_INSTALLED_APPS to { c, r -> checkInstaller(c, r) },
        Method.SCREEN_OVERLAY_DETECTION to { _, r -> watchWindowFocus(r) },
        Method.GET_TAP_JACKING to { _, r -> watchWindowFocus(r) },
        Method.DISABLE_SCREENSHOT_AND_SCREEN_RECORDING to { _, _ ->
            currentActivity()?.let { disableScreenShotAndRecoding(it); isScreenShortPreventionApplied(it) }
        },
        Method.ACCESSIBILITY_SERVICE_CHECK to { c, r -> accessibilityApps(c).takeIf { it.isNotEmpty() }?.let { handleAppBasedAlertResponse(r, Gson().toJson(it)) } },
        Method.IS_ADMIN_PERMISSION_ENABLE to { c, r -> adminApps(c).takeIf { it.isNotEmpty() }?.let { handleAppBasedAlertResponse(r, Gson().toJson(it)) } },
        Method.INTERNET_CALL_CONNECTED to { c, r ->
            if ((c.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode == AudioManager.MODE_IN_COMMUNICATION) reportInternetCallConnected(r)
        },
        Method.WIFI_SECURITY to { c, _ -> registerWifiStateReceiver(c) },
        Method.VPN_WHITELIST_BY_NETWORK_ADDRESS to { c, r -> ScanCore.validateNetworkAddress(c, r) },
        Method.HAS_CERTIFICATE_INSTALLED to { c, r -> isVpnEnabledWithCertificateInstalledDevice(c, r) },
        Method.IS_SSLPINNING_IDENTIFY to { _, _ -> AppSyrovioInteractor.presenter?.isSSLPinningIdentify() },
        Method.PLAY_INTEGRITY_CHECK to { _, _ -> ScanCore.doPlayIntegrity() },
        Method.ACTIVE_FRIDA_DETECTION to { _, r -> checkFridaServerRunning(r) },
        Method.FRIDA_DETECTION_V2 to { _, r -> isTaskFilesAreLoaded(r) },
        Method.FRIDA_DETECTION_V3 to { _, r -> findFridaSoDelayed(r) },
        Method.FRIDA_DETECTION_V4 to { _, r -> runHookingTracesCheck(r) },
        Method.ACTIVE_HOOKING_TRACES to { _, r -> runHookingTracesCheck(r) },
        Method.FRIDA_DETECTION_V5 to { _, r -> findScriptIdsCheck(r) },
        Method.STANDARD_FRIDA_DETECTION to { _, r -> detectFridaNamedPipe(r) },
        Method.IS_HOOKING_OR_ROOT_FRAMEWORK_IDENTIFY to { _, r -> isMagiskFridaIdentify(r) },
        Method.ZYGISK_FRAMEWORK_DETECTION to { _, r -> lsposedZygiskProp(r) },
        Method.MAGISK_SIGNATURE_VALIDATION to { _, r -> advanceRootDetection(r) },
        Method.MAGISK_SIGNATURE_VALIDATION_V2 to { _, r -> advanceRootDetection(r) },
        Method.APP_ATTESTATION to { _, r -> advanceUserDetection(r) },
        Method.APP_ATTESTATION_NEW to { _, _ -> bindIsolatedService() },
        Method.PERFORM_ATTESTATION_CHECK to { _, r -> attestationImplementationValidation(r) },
        Method.UN_SECURE_DEVICE_WITH_FEATURE to { _, r -> unSecureDeviceWithFeaturesCheck(r) },
        Method.ROOT_REVALIDATION to { _, _ -> ScanCore.bootChecker().takeIf { it.isNotEmpty() }?.let { unSafeResponseForServerFlag(it) } },
        Method.TEST_KEY_DETECTION_CHECK to { _, r -> ScanCore.verifyDevZeroDebugFlag(r) },
        Method.SANDBOX_ENVIRONMENT_DETECTION to { c, r -> installAppsBehaviour(c, r) },
        Method.REVERSE_ENGINEERING_CHECK to { c, r -> currentActivity()?.let { localAppTamperingWithFileModifyTime(c, it, r) } },
        Method.APP_INTEGRITY_CHECK to { _, r -> crcCalculationOfDotTextFile(r) },
        Method.DEBUGGER_PREVENTION to { c, _ -> currentActivity()?.let { LogUtil.isDebugger(it, c) } },
        Method.ACTIVE_WIRELESS_ADB_CHECK to { _, r -> wirelessAdbPort().takeIf { it.isNotEmpty() && it != "-1" }?.let { handleUnSafeResponse(r, "adb tcp port $it|$dInfo") } },
        "cipherAttackDetection" to { _, r -> cipherAttackDetection(r) },
        "jitCacheCountValidation" to { _, r -> jitCacheCountValidation(r) }
    )

    /**
     * True only for names in the checks map; a method that DexLoader would load gives false.
     * Several names share one check: SCREEN_OVERLAY_DETECTION and GET_TAP_JACKING both watch
     * window focus, and FRIDA_DETECTION_V4 and ACTIVE_HOOKING_TRACES both look for hooking traces.
     */
    fun isImplemented(rule: Rule): Boolean = checks.containsKey(rule.methodname)

    /**
     * Runs each rule's check. A method that no check of the SDK implements is looked up in the
     * runtime dex (DexLoader), and what it answered goes to the server.
     */
    suspend fun startRulesScan(context: Context, rules: List<Rule>) {
        // Rules run one after another in list order, and each check is awaited before the next one
        // starts.
        for (rule in rules) {
            // An exception in one rule's check is logged, and the loop goes on with the next rule.
            try {
                val check = checks[rule.methodname]
                if (check != null) {
                    check(context, rule)
                } else {
                    val result = DexLoader.loadMethod(rule, context)
                    // The chain result is sent for every dex-loaded rule, whatever it answered, as
                    // long as a presenter is set.
                    AppSyrovioInteractor.presenter?.callRulesChainResult(result)
                    val answer = result.result ?: ""
                    // Answers that start with the success, failure or no-such-method markers are
                    // plain outcomes. Any other answer is treated as a finding and goes to
                    // reversEngineeringCheckCallback.
                    if (listOf(SDKConstants.FUNCTION_SUCCESS, SDKConstants.FUNCTION_FAILURE, SDKConstants.NO_SUCH_METHOD_EXIST).none { answer.startsWith(it) }) {
                        reversEngineeringCheckCallback(rule.ruleid, answer)
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "${rule.methodname}: $e", e)
            }
        }
    }

    /**
     * This overload passes a null rule to the top-level check.
     */
    fun localAppTamperingWithFileModifyTime(context: Context, activity: Activity) =
        ai.syrovio.app.security.main.scan.localAppTamperingWithFileModifyTime(context, activity, null)

    suspend fun isMockLocationEnabled(activity: Activity, rule: Rule) = checkMockLocation(activity, rule)

    /**
     * Joins each Build value that matches an emulator pattern with "|". A generic fingerprint and
     * a product of "sdk_gphone" give "<fingerprint>|sdk_gphone"; the IS_EMULATOR entry reports
     * only when the result is not empty.
     */
    private fun emulatorSigns(): String = listOfNotNull(
        Build.FINGERPRINT.takeIf { it.startsWith("generic") || it.contains("emulator") },
        Build.HARDWARE.takeIf { it.contains("goldfish") || it.contains("ranchu") },
        Build.MODEL.takeIf { it.contains("Emulator") || it.contains("Android SDK built for") },
        Build.PRODUCT.takeIf { it.startsWith("sdk") }
    ).joinToString("|")

    @Suppress("DEPRECATION")
    private suspend fun checkInstaller(context: Context, rule: Rule) {
        // A null installer becomes the text "null", which is not in trustedInstallers and so is
        // reported.
        val installer = context.packageManager.getInstallerPackageName(context.packageName) ?: "null"
        if (installer !in trustedInstallers) showAlertForUnknownSourceCheck(rule, installer, context)
    }

    /** Reports an overlay when the current window loses focus to another app's window. */
    private fun watchWindowFocus(rule: Rule) {
        // Nothing is watched when there is no current activity.
        val activity = currentActivity() ?: return
        activity.runOnUiThread {
            // The listener is added on the UI thread. Every focus change, gained or lost, is
            // passed to screenOverlayFocusShiftCheck, which decides whether to report.
            activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
                GlobalScope.launch { screenOverlayFocusShiftCheck(hasFocus, rule) }
            }
        }
    }

    /**
     * Falls back to the package name when the label can't be read.
     */
    private fun appName(context: Context, packageName: String): String = try {
        context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(packageName, 0)).toString()
    } catch (e: Exception) {
        packageName
    }

    /** Apps (other than the system's) whose accessibility service is on: package to name. */
    private fun accessibilityApps(context: Context): HashMap<String, String> {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val apps = HashMap<String, String>()
        for (service in manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            // Services with no resolved application info are skipped.
            val info = service.resolveInfo?.serviceInfo?.applicationInfo ?: continue
            // FLAG_SYSTEM leaves system apps out. For example, a user-installed screen reader
            // appears as package mapped to its label.
            if (info.flags and ApplicationInfo.FLAG_SYSTEM == 0) apps[info.packageName] = appName(context, info.packageName)
        }
        return apps
    }

    /** Apps that are active device administrators: package to name. */
    private fun adminApps(context: Context): HashMap<String, String> {
        val manager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val apps = HashMap<String, String>()
        // A null activeAdmins gives an empty map, and the check then reports nothing.
        manager.activeAdmins?.forEach { apps[it.packageName] = appName(context, it.packageName) }
        return apps
    }

    private suspend fun registerWifiStateReceiver(context: Context) {
        // The flag is set before registering, so a second call in the same process skips
        // registration.
        if (!wifiReceiverRegistered) {
            wifiReceiverRegistered = true
            // The receiver is registered on the application context, so it stays registered after
            // the current activity ends. Each broadcast runs the Wi-Fi check in a new coroutine.
            context.applicationContext.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    GlobalScope.launch { wifiStateReceiverOnReceive(context) }
                }
            }, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
        }
        // The Wi-Fi state is checked now as well, not only on the next broadcast.
        wifiStateReceiverOnReceive(context)
    }

    private suspend fun wirelessAdbPort(): String = try {
        val process = ProcessBuilder("getprop", "service.adb.tcp.port").start()
        val port = readWirelessAdbLine(process.inputStream.bufferedReader())
        waitForWirelessAdbProcess(process)
        // Returns "" on any failure. The ACTIVE_WIRELESS_ADB_CHECK entry treats "" and "-1" as
        // wireless ADB being off, and any other port as a finding.
        port?.trim() ?: ""
    } catch (e: Exception) {
        ""
    }

    fun isVPNEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, this returns false.
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /** The user-installed CA certificates; empty when there are none. */
    fun hasCertificateInstalled(context: Context): String = try {
        // AndroidCAStore lists system and user CA certificates, and the aliases of user-added ones
        // start with "user:". Two user certificates give something like "user:a.0|user:b.0".
        val store = KeyStore.getInstance("AndroidCAStore")
        store.load(null)
        store.aliases().toList().filter { it.startsWith("user:") }.joinToString("|")
    } catch (e: Exception) {
        ""
    }

    /**
     * A package without applicationInfo counts as not a system package.
     */
    fun isSystemPackage(packageInfo: PackageInfo): Boolean =
        (packageInfo.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0

    fun loadLocalFridaLib() {
        NativeInteractor.sessionVerify()
    }

    /** Looks for hooking libraries in this process and hands what it finds to the rule's handler. */
    fun getIsHookingTraces() {
        GlobalScope.launch {
            // Runs in a coroutine; only the first matching line, trimmed, goes to
            // magiskFridaResponseHandler.
            val traces = ScanCore.mapsWith(listOf("frida", "magisk", "xposed"))
            if (traces.isNotEmpty()) magiskFridaResponseHandler(traces.first().trim())
        }
    }

    fun clearAppDataFromDex(reason: String) {
        LogUtil.info(TAG, "clear app data: $reason")
        (AppSyrovioInteractor.mAppContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }

    fun isWifiEnable(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    /** Android 12+: the security type of the connected Wi-Fi network. */
    fun isWiFiSecuredNewDetection(context: Context?) {
        // Returns without reporting when the context is null or the service is not a
        // ConnectivityManager.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val info = manager.getNetworkCapabilities(manager.activeNetwork)?.transportInfo as? WifiInfo
        // Returns without reporting when the active network is not Wi-Fi; currentSecurityType
        // needs Android 12.
        val type = info?.currentSecurityType ?: return
        // Open and WEP networks are reported, and every other type gives the safe callback.
        reportWifi(type == WifiInfo.SECURITY_TYPE_OPEN || type == WifiInfo.SECURITY_TYPE_WEP, "securityType:$type")
    }

    fun hasLocationEnabled(context: Context?): Boolean =
        (context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled == true

    fun isLocationPermissionGranted(): Boolean = ContextCompat.checkSelfPermission(
        AppSyrovioInteractor.mAppContext, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /** Before Android 12: the capabilities of the connected network in the scan results. */
    @Suppress("DEPRECATION")
    fun isWiFiSecured(context: Context?) {
        val manager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return
        // Returns without reporting when there is no connection info or BSSID.
        val bssid = manager.connectionInfo?.bssid ?: return
        // Also returns when the connected BSSID is not in the latest scan results.
        val capabilities = manager.scanResults.firstOrNull { it.BSSID == bssid }?.capabilities ?: return
        // "[WPA2-PSK-CCMP][ESS]" contains WPA and counts as secured; "[ESS]" alone has neither WPA
        // nor SAE and is reported.
        reportWifi(!capabilities.contains("WPA") && !capabilities.contains("SAE"), capabilities)
    }

    private fun reportWifi(open: Boolean, info: String) {
        // The rule is read from the database through scanAlertsInstance; with no instance or no
        // stored rule, handleUnSafeResponse only logs.
        if (open) handleUnSafeResponse(AppSyrovioInteractor.scanAlertsInstance?.getSingleRuleFormDB(SDKConstants.WIFI_SECURITY_CODE), info)
        else safeResponseCallBack(SDKConstants.WIFI_SECURITY_CODE)
    }

    fun isSecureFlag(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    fun disableScreenShotAndRecoding(activity: Activity) {
        // Window flags are changed on the UI thread, so the work is posted with runOnUiThread.
        activity.runOnUiThread(EnableScreenShortRunnable(activity))
    }

    /** Checks again in a while that the screen is still protected. */
    fun isScreenShortPreventionApplied(activity: Activity) {
        // The check runs later in a GlobalScope coroutine, not in the caller's scope.
        GlobalScope.launch { screenShortPreventionCheck(activity) }
    }

    fun showToast(message: String) {
        // Posting to the main looper lets this be called from any thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(AppSyrovioInteractor.mAppContext, message, Toast.LENGTH_LONG).show() }
    }

    fun scanAndShowAlerts(response: Response, entity: RuleConfigEntity_v2) {
        LogUtil.info(TAG, "alert again for ${entity.ruleid}")
        // Does nothing when scanAlertsInstance is null.
        AppSyrovioInteractor.scanAlertsInstance?.customAlert(response)
    }

    /** Polls for a Frida server again while the app is in the foreground. */
    suspend fun isFridaServerRunning(rule: Rule) {
        // The probe result is stored before checkFridaServerRunning reads detectIsFridaRunning.
        detectIsFridaRunning = fridaServerProbe()
        checkFridaServerRunning(rule)
    }

    private fun fridaServerProbe(): String = try {
        // Connects to port 27042 on localhost with a 200 ms timeout, and use closes the socket. A
        // refused connection, a timeout or any other exception gives NO_FRIDA_SERVER.
        java.net.Socket().use { it.connect(java.net.InetSocketAddress("localhost", 27042), 200) }
        "frida-server port 27042 open"
    } catch (e: Exception) {
        NO_FRIDA_SERVER
    }
}

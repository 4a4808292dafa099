/*
 * Turns each detection the scan reports into an alert on the current activity and keeps the shared
 * run state in AppSyrovioInteractor in step with it. onEventNotified and onNetworkVerification
 * both lead to customAlert, which marks the code as reported and raises checkAlertCounts. On the
 * UI thread it then shows either a CommonBottomSheetDialog or an AlertDialog built from layoutId.
 * In that dialog the str307 action sends the results through callRuleResult and starts a countdown
 * of setTimer's milliseconds on the block button. Block ends the app through closeAPP, and Ignore
 * lowers the count and calls skipVulnerabilityRescan before dismissing.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.common.helper.SharedPreferenceHelper
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractorContract
import ai.syrovio.app.security.recyclerviewhelper.RecyclerViewInteractor.AppNameAdapter
import ai.syrovio.app.security.shouldnotobfuscated.dto.ChannelDetails
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import ai.syrovio.app.security.sqlsingleton.SQLDataSingleton

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows a detection to the user, on the current activity, with the alert layout the app handed
 * to initAppSyrovio: an alert dialog, or the bottom sheet when that style was chosen. The rule's
 * action decides the buttons: block only, block and ignore, or close after a countdown.
 */
class ScanAlerts(private val layoutId: Int, private val alertType: Int) : AppSyrovioInteractorContract.EventListener {
    val TAG = "ScanAlerts"
    /**
     * Set to true when a dialog with the str307 action is built; no code in this class sets it
     * back to false.
     */
    var anyForceClose = false
    /**
     * Set by showAppList for the accessibility code, and replaced each time such an alert is
     * built; adminServiceAdapter does the same for the device-admin code.
     */
    var accessibilityAdapter: AppNameAdapter? = null
    var adminServiceAdapter: AppNameAdapter? = null

    /**
     * Takes the first stored entity for the id from SQLDataSingleton and converts it with
     * ScanDBHelper; returns null when no row matches.
     */
    fun getSingleRuleFormDB(ruleId: Int): Rule? = SQLDataSingleton.getInstance().getSingleRuleIdDts(ruleId)
        .firstOrNull()?.let { ScanDBHelper.getInstance().convertRuleEntityToRuleObject(it) }

    /**
     * Detections and network verifications both go through customAlert, so both are marked,
     * counted and shown the same way.
     */
    override fun onEventNotified(response: Response) = customAlert(response)

    override fun onNetworkVerification(response: Response) = customAlert(response)

    override fun safeResponse(response: Response) {
        LogUtil.info(TAG, "safe: ${response.vulnerabilityCode}")
    }

    override fun setBaseUrl(channelDetails: ChannelDetails) {
        LogUtil.info(TAG, "channel server: ${channelDetails.baseUrl}")
    }

    override fun startOfflineFlow(info: String) {
        // Later code that reads AppSyrovioInteractor.onlineFlow sees the offline flow from this
        // point on.
        AppSyrovioInteractor.onlineFlow = "offline"
        LogUtil.info(TAG, "offline: $info")
    }

    /**
     * Resolves one of the native library's hidden keys to the value that
     * vulnerabilityActionRequired is compared with.
     */
    private fun action(key: String) = ScanUtils.getStResult(AppSyrovioInteractor.mAppContext, key)

    /** Shows the alert of a detection; its code then counts as reported in this run. */
    fun customAlert(response: Response) {
        // Without a current activity or a code, the detection is neither marked as reported nor
        // counted.
        val activity = AppSyrovioInteractor.currentActivity ?: return
        val code = response.vulnerabilityCode ?: return
        // The contains check keeps a single entry per code when the same detection is alerted more
        // than once in a run.
        if (!AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.contains(code)) {
            AppSyrovioInteractor.receivedVulnerabilityCallbackFlagList.add(code)
        }
        // Counts alerts that are open; Ignore and closeAPP each lower it again.
        AppSyrovioInteractor.checkAlertCounts++
        activity.runOnUiThread {
            // The bottom sheet needs a FragmentActivity for its fragment manager, so other
            // activities get the plain dialog even when the bottom-sheet style is chosen. The
            // sheet is tagged "ScanAlerts", the tag that ScanCore.isBottomSheetShowing looks for.
            if (ScanCore.isBottomSheetDialog && activity is FragmentActivity) {
                CommonBottomSheetDialog(layoutId, response, activity).show(activity.supportFragmentManager, TAG)
            } else {
                showAlertDialog(activity, response)
            }
        }
    }

    private fun showAlertDialog(activity: Activity, response: Response) {
        // The layout is inflated without a parent, and its views are found by resource name
        // through getIdentifier. The app's layout must therefore use these exact id names, and
        // optional views that are missing are skipped by the safe calls.
        val view = LayoutInflater.from(activity).inflate(layoutId, null)
        fun <T : View> find(name: String): T? = view.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))
        find<TextView>("tv_sdk_title")?.text = response.vulnerabilityTitle
        find<TextView>("tv_sdk_description")?.text = response.vulnerabilityMessage
        find<ImageView>("logo_alert_screen")?.setImageResource(AppSyrovioInteractor.appIcon)
        find<TextView>("tv_sdk_nav")?.let { nav ->
            nav.visibility = if (response.redirecturl.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Tapping the redirect link runs isCloseActionChangedForUrlNav in a coroutine off the
            // UI thread, with this instance's alertType.
            nav.setOnClickListener { GlobalScope.launch { isCloseActionChangedForUrlNav(response, alertType) } }
        }
        find<RecyclerView>("RecyclerViewAppG")?.let { list -> showAppList(activity, list, response) }
        // Because the dialog is not cancelable, Back and outside taps leave it open, so only the
        // buttons can end it.
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        // Both buttons must exist in the layout; if either is missing, the !! throws here.
        val btnBlock = find<Button>("btn_sdk_btn_block")!!
        val btnIgnore = find<Button>("btn_sdk_btn_ignore")!!
        // Any action other than these two keeps both buttons visible.
        when (response.vulnerabilityActionRequired) {
            action(NativeInteractor.str12()) -> btnIgnore.visibility = View.GONE
            action(NativeInteractor.str307()) -> {
                btnIgnore.visibility = View.GONE
                anyForceClose = true
                // The results are sent before the countdown starts, because the app closes when
                // the countdown ends.
                callRuleResult()
                // The code is non-null here because customAlert returned early otherwise. A stored
                // force-close time of 3 gives 3 * 1000 = 3000 ms to the listener.
                dialog.setOnShowListener(CloseAlertShowListener(btnBlock, setTimer(response.vulnerabilityCode!!).toInt(), this, response))
            }
        }
        btnBlock.setOnClickListener { closeAPP() }
        btnIgnore.setOnClickListener {
            // Ignore lowers the open-alert count and calls skipVulnerabilityRescan for the code,
            // so the detection is handled as skipped.
            AppSyrovioInteractor.checkAlertCounts--
            AppSyrovioInteractor.skipVulnerabilityRescan(response.vulnerabilityCode!!)
            dialog.dismiss()
        }
        dialog.show()
    }

    /** The apps holding accessibility (44) or device-admin (35) access, from the result's map. */
    private fun showAppList(activity: Activity, list: RecyclerView, response: Response) {
        // blockListApp holds a JSON map from package to app name, and only its keys are listed.
        // For example, {"com.x":"X"} becomes ["com.x"].
        val apps = response.blockListApp?.let { Gson().fromJson<HashMap<String, String>>(it, AppBlockListingTypeToken1().type).keys.toMutableList() }
        // The list is hidden when there is no app data, or when the code is neither the
        // accessibility code nor the administrator code.
        if (apps == null || (response.vulnerabilityCode != SDKConstants.ACCESSIBILITY_SERVICE_CODE && response.vulnerabilityCode != SDKConstants.ADMINISTRATOR_PERMISSION_ENABLED_CODE)) {
            list.visibility = View.GONE
            return
        }
        val adapter = AppNameAdapter(apps)
        // The adapter is kept in the field that matches the code, replacing the one from any
        // earlier alert.
        if (response.vulnerabilityCode == SDKConstants.ACCESSIBILITY_SERVICE_CODE) accessibilityAdapter = adapter else adminServiceAdapter = adapter
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }

    /** Sends the detections before the app closes. */
    fun callRuleResult() {
        // Nothing is sent when no presenter is set.
        AppSyrovioInteractor.presenter?.callRulesResult()
    }

    /** Milliseconds before a close action closes the app (the rule's force-close time, else 5 s). */
    fun setTimer(code: Int): Long = (SharedPreferenceHelper.getInstance().forceCloseTiming[code] ?: 5) * 1000L

    /**
     * Returns false when no flag is stored for the code.
     */
    fun getClearDataFlag(code: Int): Boolean = SharedPreferenceHelper.getInstance().clearDataFlag[code] ?: false

    /** The close action of a rule that clears the app's data. */
    fun alertDialogCloseActionChange(response: Response, alertType: Int) {
        LogUtil.info(TAG, "close action $alertType for ${response.vulnerabilityCode}")
        // The reason is ScanCore.decode of a fixed string, followed by the code.
        // clearApplicationUserData then wipes the app's data, and the system kills the app.
        ScanUtils.clearAppDataFromDex("${ScanCore.decode("cmlkOg==")}${response.vulnerabilityCode}")
    }

    /** The redirect of an alert opens in the browser. */
    fun validationOnlineOrOfflineForCloseAction(flow: String?, response: Response, alertType: Int) {
        LogUtil.info(TAG, "redirect in $flow flow, alert $alertType")
        // redirecturl must be non-null here; flow and alertType are only logged.
        ScanCore.navigateBrowser(AppSyrovioInteractor.mAppContext, response.redirecturl!!)
    }

    /** Home screen, every tracked activity finished, then the process ends. */
    fun closeAPP() {
        // The count is lowered before the process ends.
        AppSyrovioInteractor.checkAlertCounts--
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The intent is started from the application context rather than an activity, which is why
        // it carries FLAG_ACTIVITY_NEW_TASK.
        AppSyrovioInteractor.mAppContext.startActivity(intent)
        // toList makes a copy, so changes to addRunningActivity while activities finish don't
        // affect this loop.
        AppSyrovioInteractor.addRunningActivity.toList().forEach { it.finish() }
        // The process is killed only after the home screen is started and the tracked activities
        // are finished.
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}

/*
 * Shows a bottom sheet for one detected vulnerability. It inflates a layout chosen at runtime and
 * fills the title and description from the Response. The value of vulnerabilityActionRequired
 * decides which buttons show and whether a forced countdown runs. Block ends the app through
 * closeAPP, and ignore skips the vulnerability's rescan and dismisses the sheet. The layout id and
 * the Response survive re-creation through the saved-state bundle, and the sheet shares the alert
 * counter, the running-activity list and the ScanAlerts instance held in AppSyrovioInteractor.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.system.exitProcess

/**
 * dynamicLayoutId and response are var so that onCreate can replace them with the saved values
 * after the framework re-creates the fragment.
 */
class CommonBottomSheetDialog(private var dynamicLayoutId: Int, var response: Response, mContext: Context) : BottomSheetDialogFragment() {

    /** The framework re-creates a shown sheet (rotation, process restore) through this; onCreate restores its alert. */
    constructor() : this(0, Response(0, "", ""), AppSyrovioInteractor.mAppContext)

    /**
     * Assigned in the init block from the constructor argument. With the no-arg constructor it is
     * the application context.
     */
    lateinit var mContext: Context
    lateinit var tv_sdk_title: TextView
    lateinit var tv_sdk_description: TextView
     init {
         this.mContext=mContext
     }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only non-null after re-creation. The keys must match the ones written in
        // onSaveInstanceState.
        savedInstanceState?.let {
            dynamicLayoutId = it.getInt("dynamicLayoutId")
            response = it.getSerializable("response") as Response
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("dynamicLayoutId", dynamicLayoutId)
        outState.putSerializable("response", response)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates whatever layout id the caller passed. That layout must contain views with the
        // names looked up in onViewCreated.
        return inflater.inflate(dynamicLayoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         // The layout is supplied at runtime, so its views are resolved by resource name
         val tv_sdk_titleID : Int = mContext.getResources().getIdentifier("tv_sdk_title", "id", mContext.getPackageName())
         val tv_sdk_descriptionID : Int =  mContext.getResources().getIdentifier("tv_sdk_description", "id", mContext.getPackageName())
         val btn_sdk_btn_blockID : Int =  mContext.getResources().getIdentifier("btn_sdk_btn_block", "id", mContext.getPackageName())
         val btn_sdk_btn_ignoreID : Int = mContext.getResources().getIdentifier("btn_sdk_btn_ignore", "id", mContext.getPackageName())


        tv_sdk_title = view.findViewById(tv_sdk_titleID)
        tv_sdk_description = view.findViewById(tv_sdk_descriptionID)
        val btnBlock: Button = view.findViewById(btn_sdk_btn_blockID)
        val btnIgnore: Button = view.findViewById(btn_sdk_btn_ignoreID)
        tv_sdk_title.text = response.vulnerabilityTitle
        tv_sdk_description.text = response.vulnerabilityMessage
        // The first matching action value shows either block only or both buttons. If neither
        // matches, the buttons keep the visibility the layout gives them.
        if (response.vulnerabilityActionRequired == (ScanUtils.getStResult(AppSyrovioInteractor.mAppContext,NativeInteractor.str12()))) {
            btnBlock.visibility = View.VISIBLE
            btnIgnore.visibility = (View.GONE)

        } else if (response.vulnerabilityActionRequired == (ScanUtils.getStResult(AppSyrovioInteractor.mAppContext,NativeInteractor.str10()))) {
            btnBlock.visibility = View.VISIBLE
            btnIgnore.visibility = (View.VISIBLE)

        }


        btnBlock.setOnClickListener {
            closeAPP()
        }
        // Ignoring lowers the shared alert count, as closeAPP does for block, and stops this
        // vulnerability code from being rescanned.
        btnIgnore.setOnClickListener {
            AppSyrovioInteractor.checkAlertCounts--
            AppSyrovioInteractor.skipVulnerabilityRescan(response.vulnerabilityCode!!)
            this.dismiss()
        }
         // Checked on its own after the listeners are set, so this action forces block-only and
         // starts a countdown with no ignore option.
         if (response.vulnerabilityActionRequired == (ScanUtils.getStResult(AppSyrovioInteractor.mAppContext,NativeInteractor.str307()))) {
             AppSyrovioInteractor.scanAlertsInstance!!.anyForceClose = true
             AppSyrovioInteractor.scanAlertsInstance!!.callRuleResult()
             LogUtil.info("CustomAlert","Close And Clear App Data :${response.vulnerabilityCode}")
             btnBlock.visibility = View.VISIBLE
             btnIgnore.visibility = View.GONE
             // Kept before the countdown starts, so each tick writes the original label plus the
             // seconds instead of a growing string.
             val btnBlockText : CharSequence = btnBlock.text
                // Counts down on the block button, then clears app data or closes the app
                object : CountDownTimer(AppSyrovioInteractor.scanAlertsInstance!!.setTimer(response.vulnerabilityCode!!), 100) {
                    /**
                     * With 2500 ms left, toSeconds gives 2 and the button shows 3, so the count
                     * never reads 0.
                     */
                    override fun onTick(millisUntilFinished: Long) {
                        btnBlock.isEnabled = false
                        btnBlock.text = String.format(
                            Locale.getDefault(), "%s (%d)",
                            btnBlockText,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1
                        )
                    }

                    override fun onFinish() {
                        // The same per-code flag chooses between clearing app data and simply
                        // closing the app.
                        if (AppSyrovioInteractor.scanAlertsInstance!!.getClearDataFlag(response.vulnerabilityCode!!)) {
                            ScanUtils.clearAppDataFromDex("${ScanCore.decode("cmlkOg==")}${response.vulnerabilityCode}")
                        } else {
                            closeAPP()
                        }

                    }
                }.start()
        }
    }
    /**
     * Lowers the alert count and sends the user to the home screen from the current activity, if
     * there is one. It then finishes every tracked activity and ends the process with status 0, so
     * nothing after exitProcess runs.
     */
    internal fun closeAPP() {
        AppSyrovioInteractor.checkAlertCounts--
        LogUtil.info("ExitProcess-SDK","Size : ${AppSyrovioInteractor.addRunningActivity.size}")
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        AppSyrovioInteractor.currentActivity?.startActivity(intent)
        for (activity in AppSyrovioInteractor.addRunningActivity) {
            activity.finish()
        }
        exitProcess(0)
    }
}

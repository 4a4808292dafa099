/*
 * Validator decrypts a rules configuration from a raw resource, checks the app's first signing
 * signature against a list in that configuration and raises an alert for matching rules when the
 * signature is absent, then runs a delayed background tampering check. The constructor registers
 * activity callbacks with the Application, and callAppSyrovio needs
 * AppSyrovioInteractor.currentActivity to be set by then. The synchronous check may set the shared
 * AppSyrovioInteractor.scanAlertsInstance, which the later coroutine reads to look up its rule.
 */
package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.BuildConfig
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanAlerts
import ai.syrovio.app.security.main.scan.ScanCore
import ai.syrovio.app.security.main.scan.ScanUtils
import ai.syrovio.app.security.secure_util.AppSignature
import ai.syrovio.app.security.shouldnotobfuscated.dto.Response
import ai.syrovio.app.security.shouldnotobfuscated.dto.RulesConfigResponse

import android.app.Activity
import android.app.Application
import android.content.Context

import com.google.gson.Gson

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor casts context to Application, so passing any other Context throws
 * ClassCastException.
 */
class Validator(context: Context) {
    private val RUN_TIME_JSON = "features.json"
    val TAG = "Validater"
    val application: Context

    /**
     * 0x2000 is an 8192-byte copy buffer.
     */
    private val BUF_SIZE = 0x2000

    init {
        application = context
        AppSyrovioInteractor.registerCallbackActivities(context as Application)
    }

    /**
     * The signature check runs first and synchronously; the tampering check is only launched
     * afterwards, and the !! throws if no current activity is recorded.
     */
    fun callAppSyrovio() {
        checkAppSyrovio()
        localAppTamperingWithFileModifyTime(
            application,
            AppSyrovioInteractor.currentActivity!!,
        )
    }

    private fun checkAppSyrovio() {
        val alertLayoutId = application.resources.getIdentifier(
            "alert_layout",
            "layout",
            application.packageName,
        )
        // The resource name depends on the build flavour; getIdentifier also yields 0 when no
        // resource of that name and type exists.
        val rulesFileId = if (ProductFlavour.isDevBuild()) {
            application.resources.getIdentifier(
                NativeInteractor.str22(),
                NativeInteractor.str27(),
                application.packageName,
            )
        } else if (ProductFlavour.isProdBuild()) {
            application.resources.getIdentifier(
                NativeInteractor.str25(),
                NativeInteractor.str27(),
                application.packageName,
            )
        } else {
            0
        }
        val initBlockFile = application.resources.openRawResource(rulesFileId)

        // getDir creates or returns a private app directory, and the decrypted JSON is rewritten
        // there as features.json on every call.
        val temp = application.getDir("dex", Context.MODE_PRIVATE)

        val runTimeJsonFilePath = File(temp, RUN_TIME_JSON)
        val bytes = DecryptedEncryptedFilesHelper.readBytes(initBlockFile)
        val decryptGcmEncFile = DecryptedEncryptedFilesHelper.decryptGcmEncFile(bytes)
        val bis = ByteArrayInputStream(decryptGcmEncFile)
        val `is`: InputStream = BufferedInputStream(bis)

        val os = BufferedOutputStream(FileOutputStream(runTimeJsonFilePath))

        val buffer = ByteArray(BUF_SIZE)
        var read: Int
        // Each pass writes only the bytes actually read, so the final partial chunk is copied
        // without padding.
        while (`is`.read(buffer).also { read = it } != -1) {
            os.write(buffer, 0, read)
        }
        os.close()
        `is`.close()
        val text = runTimeJsonFilePath.readText()

        // Gson maps the JSON onto RulesConfigResponse; channelDtls, trust and ruleList must be
        // present or the !! below throws.
        val response = Gson().fromJson(text, RulesConfigResponse::class.java)

        // Raise the rule 17 alert when the app's signature is not in the trusted list
        if (!response.channelDtls!!.trust!!.contains(AppSignature().getSignatures(application.packageManager, application.packageName)!![0].toString())) {
            // Only the first signature returned is compared, and this alert instance is stored in
            // shared state for the later tampering branch.
            AppSyrovioInteractor.scanAlertsInstance =
                ScanAlerts(alertLayoutId, 0)
            // Every rule with this id gets its own alert, so duplicate entries show several
            // alerts.
            response.ruleList!!.forEach {
                if (it.ruleid == SDKConstants.REVERSE_ENGINEERING_DETECTION_CODE) {
                    val response = Response(
                        it.ruleid,
                        it.title,
                        ScanUtils.getStResult(application, NativeInteractor.str9()),
                        it.msg,
                        it.ruleaction,
                        it.shortdescription!!,
                        it.recommendation!!,
                        it.redirecturl!!,
                    )
                    AppSyrovioInteractor.scanAlertsInstance!!.customAlert(response)
                }
            }
        }
    }

    private fun localAppTamperingWithFileModifyTime(
        context: Context,
        currentActivity: Activity,
    ) {
        // The coroutine runs in GlobalScope, so callAppSyrovio returns at once and the work is not
        // tied to the activity's lifecycle.
        GlobalScope.launch {
            // The dex loader is initialised only when no decrypted store path exists yet.
            if (DexLoader.runTimeDecryptedApkStorePath == null) {
                DexLoader.startInitializeDexLoaderClass(context)
            }
            // Waits 3000 ms (3 s) before invoking the loaded method.
            delay(3000)
            val parametersDex =
                arrayOf<Any>(
                    currentActivity,
                    true,
                    BuildConfig.FLAVOR,
                )

            val tamperingInfoRes = ImageLogger.loadMethodsInImageLogger(
                NativeInteractor.str500(),
                parametersDex,
            )
            LogUtil.info(TAG, "Dex Total tamperingInfo Res:-$tamperingInfoRes")
            // Any result whose string form differs from the decoded constant is treated as a
            // detection.
            if (tamperingInfoRes.toString() == ScanCore.decode("U0FGRQ==")) {
                LogUtil.info(
                    TAG,
                    "Dex tamperingInfo Res:-$tamperingInfoRes",
                )
            } else {
                // With no alert instance or no matching rule the safe calls yield null and nothing
                // is handled.
                val rule =
                    AppSyrovioInteractor.scanAlertsInstance?.getSingleRuleFormDB(
                        SDKConstants.REVERSE_ENGINEERING_CHECK_V1_CODE,
                    )
                rule?.let { ScanUtils.handleUnSafeResponse(it, tamperingInfoRes.toString()) }
            }
        }
    }
}

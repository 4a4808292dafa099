/*
 * Runs one tamper scan and reports it through ScanUtils.handleUnSafeResponse. It starts DexLoader
 * initialization if needed, then calls a method loaded through ImageLogger with the activity, true
 * and the build flavor. The result is checked against a decoded marker and a comparison of two
 * native values. When both tests pass it only logs. Otherwise it builds a response of
 * install-folder file names plus that result and reports it. A null rule falls back to the stored
 * REVERSE_ENGINEERING_CHECK_V1_CODE rule. Exceptions are logged and swallowed.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.BuildConfig
import ai.syrovio.app.security.common.helper.DexLoader
import ai.syrovio.app.security.common.helper.ImageLogger
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.SDKConstants
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.app.Activity
import android.content.Context

import java.io.File

internal fun localAppTamperingWithFileModifyTime(
    context: Context,
    activity: Activity,
    rule: Rule?,
) {
    try {
        // Initialization runs only while runTimeDecryptedApkStorePath is still null, so later
        // scans skip it once it is set.
        if (DexLoader.runTimeDecryptedApkStorePath == null)
            DexLoader.startInitializeDexLoaderClass(context)

        val allAppLibsList = ArrayList<String>()
        val methodParams: Array<Any> = arrayOf(activity, true, BuildConfig.FLAVOR)
        val tamperingInfo = ImageLogger.loadMethodsInImageLogger(NativeInteractor.str500(), methodParams)
        LogUtil.info(ScanUtils.TAG, "Dex Total tamperingInfo Res:-$tamperingInfo")
        // The log-only branch needs both conditions; whenever str19 equals str20 the folder
        // listing and report run, whatever tamperingInfo holds.
        if (tamperingInfo.toString() == ScanCore.decode("U0FGRQ==") &&
            NativeInteractor.str19(context, activity) != NativeInteractor.str20()
        ) {
            LogUtil.info(ScanUtils.TAG, "Dex tamperingInfo Res:-${tamperingInfo}")
        } else {
            if (NativeInteractor.str19(context, activity) == NativeInteractor.str20()) {
                // collect the file names found in the app's install folder
                val apkFolderPath = context.applicationInfo.sourceDir
                // If sourceDir lacks the suffix, the path stays the APK file itself, and listFiles
                // on a file returns null, so no names are collected.
                val apkPath = apkFolderPath.removeSuffix("base.apk")
                val apkFolder = File(apkPath)
                val apkFiles = apkFolder.listFiles()
                // listFiles returns null for a missing folder or an I/O error, hence the safe
                // call.
                if (apkFolder.exists() && apkFiles?.isNotEmpty() == true) {
                    for (i in apkFiles) {
                        LogUtil.info(ScanUtils.TAG, i.name.toString())
                        allAppLibsList.add(i.name.toString())
                    }
                }
            }
            // Files base.apk and split_a.apk give "[base.apk, split_a.apk]#" followed by
            // tamperingInfo; with no names the list becomes "G".
            val response = StringBuilder()
                .append(allAppLibsList.ifEmpty { "G" })
                .append('#')
                .append(tamperingInfo)
                .toString()
            /* prepare response and report it */
            if (rule == null) {
                val localRule =
                    AppSyrovioInteractor.scanAlertsInstance?.getSingleRuleFormDB(SDKConstants.REVERSE_ENGINEERING_CHECK_V1_CODE)
                if (localRule != null) {
                    ScanUtils.handleUnSafeResponse(localRule, response)
                }
            } else {
                ScanUtils.handleUnSafeResponse(rule, response)
            }
        }

    } catch (e: Exception) {
        LogUtil.error(ScanUtils.TAG, e.toString(), e)
    }
}

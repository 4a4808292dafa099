package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.content.Context
import android.content.pm.PackageInfo

import com.google.gson.Gson

fun installAppsBehaviour(context: Context, rule: Rule?) {
    try {
        val bootCheckResponse = ScanCore.bootChecker()
        if (!(AppSyrovioInteractor.bootAttestation != null &&
                    AppSyrovioInteractor.bootAttestation!!.attestationResInfo ==
                        NativeInteractor.str305()
                    && bootCheckResponse.isEmpty())) {
            if (!ScanCore.isAppRunningGuestProfile(context)) {
                try {
                    var total = 0
                    val appList = ArrayList<String>()
                    val pm = context.packageManager
                    val packs: List<PackageInfo> = pm.getInstalledPackages(0)
                    for (i in packs.indices) {
                        val p = packs[i]
                        if (!ScanUtils.isSystemPackage(p)) {
                            total++
                            appList.add(p.packageName)
                        }
                    }
                    if (total > 10) return
                    LogUtil.info(ScanCore.TAG, "unsafe" + total + "--" + Gson().toJson(appList))
                    ScanUtils.handleUnSafeResponse(rule, Gson().toJson(appList))
                } catch (e: Exception) {
                    LogUtil.error(ScanCore.TAG, e.toString(), e)
                }
            }
        }
    } catch (ex: Exception) {
        LogUtil.error("TAG", ">>>>>>>>>>>> installAppsBehaviour: Error: $ex", ex)
    }
}

package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import java.io.File

import kotlinx.coroutines.delay

suspend fun isTaskFilesAreLoaded(rule: Rule) {
    val path =
        File(ScanCore.decode("") + android.os.Process.myPid() + ScanCore.decode(""))
    try {
        if (path.exists() && path.isDirectory) {
            val taskDirs = path.listFiles()
            if (taskDirs.isNullOrEmpty()) {
                LogUtil.error(ScanCore.TAG, path.name + ":-" + path.exists())
            }
            for (taskId in taskDirs ?: emptyArray()) {
                val threadId = taskId.name
                if (threadId == "." || threadId == "..") {
                    continue
                }
                val statusFile =
                    File(
                        ScanCore.decode("") + android.os.Process.myPid() +
                                ScanCore.decode("") + threadId + ScanCore.decode("")
                    )
                if (statusFile.exists() && statusFile.canRead()) {
                    val statusText = statusFile
                        .useLines(Charsets.UTF_8) { lines ->
                            lines.firstOrNull()
                        } ?: ""
                    if (statusText.contains(AppSyrovioInteractor.mAppContext.packageName)) {
                        ScanCore.isTaskFileIsExit = true
                    }
                    if (statusText.contains(ScanCore.decode("")) ||
                        statusText.contains(
                            ScanCore.decode("")
                        )
                    ) {
                        ScanUtils.handleUnSafeResponse(
                            rule,
                            ScanCore.decode("") + "/" + ScanCore.decode("") +
                                    "|" + ScanUtils.dInfo
                        )
                    }
                }
            }
        }
    } catch (e: Exception) {
        LogUtil.error(ScanCore.TAG, "" + e.message)
    }
    delay(5000)
    try {
        if (!ScanCore.isTaskFileIsExit) {
            ScanUtils.handleUnSafeResponse(
                rule,
                path.toString() + " not found..|" + ScanUtils.dInfo
            )
        }
    } catch (e: Exception) {
        LogUtil.error(ScanCore.TAG, "" + e)
    }
}

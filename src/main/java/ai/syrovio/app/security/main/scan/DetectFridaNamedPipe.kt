/*
 * Lists a per-process directory, whose path is built from decoded text around the current process
 * ID, and reads the target of each symbolic link in it. A target that contains the decoded marker
 * is reported through handleUnSafeResponse. A target that contains the app's package name sets the
 * shared ScanCore.isSelfFileIsExit flag. After a six-second wait, the flag is read again, and the
 * rule is reported if it is still false.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.main.scan.ScanCore.TAG
import ai.syrovio.app.security.main.scan.ScanCore.decode
import ai.syrovio.app.security.main.scan.ScanCore.isSelfFileIsExit
import ai.syrovio.app.security.main.scan.ScanUtils.handleUnSafeResponse
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.delay

suspend fun detectFridaNamedPipe(rule: Rule) {
    val processName = "${decode("L3Byb2Mv")}${android.os.Process.myPid()}${decode("L2Zk")}"
    val markerName = decode("bGluamVjdG9y")
    try {
        val dir = File(processName)
        if (dir.exists() && dir.isDirectory) {
            val files: Array<File>? = dir.listFiles()
            // A null or empty listing is only logged, and the loop below then has no entries to
            // check.
            if (files.isNullOrEmpty()) {
                LogUtil.error(TAG, "${dir.name}:-${dir.exists()}")
            }
            if (files != null) {
                for (i in files.indices) {
                    val sockPath = "$processName/${files[i].name}"
                    val path = Paths.get(sockPath)
                    if (Files.isSymbolicLink(path)) {
                        // Read failures are caught for each entry, so one unreadable link does not
                        // end the scan of the rest.
                        try {
                            val symbolicLink = Files.readSymbolicLink(path).toString()
                            // Remember when one of the links points into this app's own package
                            if (symbolicLink.contains(AppSyrovioInteractor.mAppContext.packageName)) {
                                isSelfFileIsExit = true
                            }
                            if (symbolicLink.contains(markerName)) {
                                handleUnSafeResponse(
                                    rule,
                                    "$markerName|${ScanUtils.dInfo}"
                                )
                            }
                        } catch (e: IOException) {
                            LogUtil.error(TAG, "$e")
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        LogUtil.error(TAG, "${e.message}")
    }

    // Runs even when the scan above threw. A failed scan therefore leads to a report unless the
    // shared flag was already true.
    try {
        delay(6_000)
        if (!isSelfFileIsExit) {
            handleUnSafeResponse(
                rule,
                "$processName not found..|${ScanUtils.dInfo}",
            )
        }
    } catch (e: Exception) {
        LogUtil.error(TAG, "$e")
    }
}

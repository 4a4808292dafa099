/*
 * Waits one second, then deletes each of the two files that exists and logs the result. An
 * exception during the wait, such as coroutine cancellation, returns before anything is deleted.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.main.scan.ScanCore.TAG
import java.io.File
import kotlinx.coroutines.delay

suspend fun deleteLoginFiles(loginlinFile: File, logingumFile: File) {
    try {
        delay(1_000)
    } catch (e: Exception) {
        LogUtil.error(TAG, "$e")
        return
    }
    // Each file is checked on its own, so a missing first file does not stop deletion of the
    // second.
    try {
        if (loginlinFile.exists()) {
            loginlinFile.delete()
        }
        if (logingumFile.exists()) {
            logingumFile.delete()
        }
        LogUtil.info(TAG, "login file deleted")
    } catch (e: Exception) {
        LogUtil.error(TAG, "$e")
    }
}

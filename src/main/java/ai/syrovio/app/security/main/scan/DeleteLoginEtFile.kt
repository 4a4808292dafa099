/*
 * Waits one second, then deletes the given file if it exists; the delete result is not checked,
 * and exceptions are only logged.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import java.io.File
import kotlinx.coroutines.delay

suspend fun deleteLoginEtFile(loginEtFile: File) {
    try {
        delay(1000)
        if (loginEtFile.exists()) {
            loginEtFile.delete()
        }
        LogUtil.info(ScanCore.TAG, "login et file deleted")
    } catch (ex: Exception){
        LogUtil.error(ScanCore.TAG, ex.toString())
    }
}

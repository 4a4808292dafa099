/*
 * Blocks until the process exits and returns its exit code.
 */
package ai.syrovio.app.security.main.scan

internal suspend fun waitForWirelessAdbProcess(p: Process): Int {
    return p.waitFor()
}

/*
 * Runs a command through sh -c and returns its trimmed standard output, with standard error merged
 * in when withErrors is true. Any failure is logged and gives an empty string.
 */
package ai.syrovio.app.security.common.helper

/**
 * Runs a shell command and returns what it printed.
 */
object ShellExecutor {
    fun executor(command: String, withErrors: Boolean): String {
        return try {
            val process = ProcessBuilder("sh", "-c", command).redirectErrorStream(withErrors).start()
            val output = process.inputStream.bufferedReader().readText()
            process.waitFor()
            output.trim()
        } catch (e: Exception) {
            LogUtil.error("ShellExecutor", e.toString())
            ""
        }
    }
}

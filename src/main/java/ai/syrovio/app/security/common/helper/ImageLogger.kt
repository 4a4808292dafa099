package ai.syrovio.app.security.common.helper

/**
 * Runs a method of the runtime dex's image logger class (see DexLoader); null while the dex is
 * absent.
 */
object ImageLogger {
    fun loadMethodsInImageLogger(methodName: String, params: Array<Any>): Any? = try {
        // The class is named without a package. Failures are logged and give null.
        DexLoader.invoke("ImageLogger", methodName, params)
    } catch (e: Exception) {
        LogUtil.error("ImageLogger", e.toString())
        null
    }
}

package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.BuildConfig

/**
 * The SDK's flavour: online or offline, dev or prod.
 */
object ProductFlavour {
    /**
     * Decided by the flavour name's suffix and prefix, e.g. "onlineDev" is both online and dev.
     */
    fun isDevBuild(): Boolean = BuildConfig.FLAVOR.endsWith("Dev")

    fun isProdBuild(): Boolean = BuildConfig.FLAVOR.endsWith("Prod")

    fun isOnlineBuild(): Boolean = BuildConfig.FLAVOR.startsWith("online")
}

package ai.syrovio.app.security.shouldnotobfuscated.dto

/**
 * An app installed on the device.
 */
class SystemAppInfo(var appName: String?, var packageName: String?)

/*
 * Returns the uppercase hex SHA-256 digest of each signing certificate the package manager reports
 * for a package, or null when it reports none. An uninstalled package throws
 * NameNotFoundException.
 */
package ai.syrovio.app.security.secure_util

import android.annotation.SuppressLint
import android.content.pm.PackageManager

import java.security.MessageDigest

/**
 * The SHA-256 fingerprints (hex) of an installed package's signing certificates.
 */
class AppSignature {
    @SuppressLint("PackageManagerGetSignatures")
    fun getSignatures(pm: PackageManager, packageName: String): Array<String>? {
        val signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return null
        return signatures.map { sig ->
            MessageDigest.getInstance("SHA-256").digest(sig.toByteArray()).joinToString("") { "%02X".format(it) }
        }.toTypedArray()
    }
}

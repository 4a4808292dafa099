package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.common.helper.ShellExecutor
import ai.syrovio.app.security.main.AppSyrovioInteractor
import ai.syrovio.app.security.remote.NetworkCallSingleton
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.Process
import android.util.Base64

import androidx.fragment.app.FragmentActivity

import java.io.File
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyGenerator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The device probes the checks share, and their state.
 */
object ScanCore {
    const val TAG = "ScanCore"

    /** The alert style is a bottom sheet (set by initAppSyrovio). */
    var isBottomSheetDialog = false

    /** A bottom-sheet alert is on screen now. */
    fun isBottomSheetShowing(): Boolean = isBottomSheetDialog &&
        (AppSyrovioInteractor.currentActivity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("ScanAlerts") != null

    var magiskFridaRule: Rule? = null
    var isMagiskFridaRuleCalled = false
    var isTaskFileIsExit = false
    var isSelfFileIsExit = false
    var controlFlagForEmptyEntries = false
    var playIntegrityDelay = 2_000L
    val tempAccessibilityList: MutableList<String> = mutableListOf()
    val tempAdminList: MutableList<String> = mutableListOf()

    private val hookingLibraries = listOf("frida", "gadget", "xposed", "substrate", "lsposed", "riru", "zygisk")
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su")
    private val magiskPaths = listOf("/sbin/.magisk", "/data/adb/magisk", "/cache/.disable_magisk", "/dev/.magisk.unblock")

    /** A hidden string of the code, opened through the native library. */
    fun decode(encoded: String): String = NativeInteractor.decodeCpp(encoded)

    /**
     * Empty output reads as unset. bootChecker treats an empty boot state as fine.
     */
    private fun prop(name: String): String = ShellExecutor.executor("getprop $name", false)

    /** Empty on a locked bootloader with a verified boot image; else what is not. */
    fun bootChecker(): String {
        val state = prop("ro.boot.verifiedbootstate")
        val locked = prop("ro.boot.flash.locked")
        // For example, state "orange" with flash.locked "0" gives
        // "verifiedbootstate:orange|flash.locked:0".
        return listOfNotNull(
            state.takeIf { it.isNotEmpty() && it != "green" }?.let { "verifiedbootstate:$it" },
            locked.takeIf { it == "0" }?.let { "flash.locked:$it" }
        ).joinToString("|")
    }

    /** The lines of this process's memory map that name one of the libraries. */
    fun mapsWith(names: List<String>): List<String> = try {
        // Matching is case-insensitive against the whole line, path included. A read failure gives
        // an empty list, which means no traces.
        File("/proc/self/maps").readLines().filter { line -> names.any { line.contains(it, ignoreCase = true) } }
    } catch (e: Exception) {
        listOf()
    }

    suspend fun verifyMagiskSignature(rule: Rule) {
        val found = magiskPaths.filter { File(it).exists() }
        // For example, "/data/adb/magisk|" followed by the device info.
        if (found.isNotEmpty()) ScanUtils.handleUnSafeResponse(rule, found.joinToString("|") + "|" + ScanUtils.dInfo)
    }

    /** An su binary on the device, or a system image signed with test keys. */
    fun isDeviceSuspicious(): Boolean = suPaths.any { File(it).exists() } || Build.TAGS?.contains("test-keys") == true

    /**
     * Needs both an su binary or test-keys sign and emulator hardware; either alone is not enough.
     */
    fun isRootedVirtualDevice(): Boolean = isDeviceSuspicious() &&
            (Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"))

    /** The app runs for a secondary user or a guest. */
    fun isAppRunningGuestProfile(context: Context): Boolean = Process.myUid() / 100000 != 0

    fun hasHookingTraces(rule: Rule) {
        val traces = mapsWith(hookingLibraries)
        // Only the first matching line is reported.
        if (traces.isNotEmpty()) ScanUtils.handleUnSafeResponse(rule, traces.first().trim() + "|" + ScanUtils.dInfo)
    }

    /** Frames of a hooking framework on this thread's stack; empty when there are none. */
    fun exceptionHandler(): String = Thread.currentThread().stackTrace
        .map { it.className }
        .filter { name -> hookingLibraries.any { name.contains(it, ignoreCase = true) } }
        .joinToString("|")

    /** System properties set by a Zygisk or LSPosed module. */
    fun propConfigVerification(): Boolean = ShellExecutor.executor("getprop", false)
        .lineSequence().any { line -> listOf("zygisk", "lsposed").any { line.contains(it, ignoreCase = true) } }

    fun findFridaSo(rule: Rule) {
        val loaded = mapsWith(listOf("frida-agent", "frida-gadget", "libfrida"))
        if (loaded.isNotEmpty()) ScanUtils.handleUnSafeResponse(rule, loaded.first().trim() + "|" + ScanUtils.dInfo)
    }

    /** Verifies an integrity token kept from an earlier run with the server. */
    fun devVerify(token: String) {
        AppSyrovioInteractor.presenter?.callPlayIntegrity(token)
    }

    fun doPlayIntegrity() {
        GlobalScope.launch { playIntegrityAfterDelay() }
    }

    fun generateNonce(): String {
        // 24 random bytes encode to exactly 32 Base64 characters, so dropping the padding loses
        // nothing. URL_SAFE keeps the nonce usable in a URL.
        val bytes = ByteArray(24).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun getErrorText(e: Exception): String = e.message ?: e.toString()

    fun navigateBrowser(context: Context?, url: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Asks the server for the address it sees, then compares it with the allowed ones. */
    suspend fun validateNetworkAddressAffirmation(allowed: ArrayList<String>, rule: Rule) {
        AppSyrovioInteractor.presenter?.callDoAffirmation(NetworkCallSingleton.serverPublicKey)
        validateNetworkAddress(allowed, rule)
    }

    /** Milliseconds one AES encryption and decryption of the input take. */
    fun simulateEncDec(input: String): Long {
        // The time covers key generation and cipher setup, not only the two operations.
        val start = System.currentTimeMillis()
        // A fresh key is made on each call, so only the timing is meaningful.
        val key = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encrypted = cipher.doFinal(input.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, key)
        cipher.doFinal(encrypted)
        return System.currentTimeMillis() - start
    }

    /** The isolated service's answer: a Magisk mount visible from a clean process. */
    val mIsolatedServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Both parcels come from the pool and go back to it in finally, on success or failure.
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The reply counts only when it holds data and its first int is 1. Any other
                // reply, or a null binder, reports nothing.
                service?.transact(1, data, reply, 0)
                if (reply.dataSize() > 0 && reply.readInt() == 1) {
                    GlobalScope.launch { onServiceConnectedMagisk(true) }
                }
            } catch (e: Exception) {
                // A failed transaction is only logged and never counts as a detection.
                LogUtil.error(TAG, e.toString())
            } finally {
                data.recycle()
                reply.recycle()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }
}

package ai.syrovio.app.security.common.helper

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Bridge to the SDK's native library: its hidden strings and keys, and its native probes.
 */
object NativeInteractor {
    /**
     * Loads the native library on first use of this object. Every external function below depends
     * on it, and a missing library fails that first use.
     */
    init {
        System.loadLibrary("syrovio")
    }

    external fun str3(): String
    external fun str9(): String
    external fun str10(): String
    external fun str12(): String
    external fun str19(context: Context, activity: Activity): String
    external fun str20(): String
    external fun str22(): String
    external fun str25(): String
    external fun str27(): String
    external fun str28(): String
    external fun str305(): String
    external fun str307(): String
    external fun str308(): String
    external fun str500(): String

    /** Key and nonce of the rule config file bundled with the app. */
    external fun fileKey(): String
    external fun fileNonce(): String

    external fun decodeCpp(encoded: String): String
    external fun crtArr(): Array<String>

    external fun getDalivikDexRes(): String
    external fun debuggableRo(): Int
    external fun persistDebuggable(): Int
    external fun getDotTextFileHash(): String
    external fun getcheckFopenFlag(): String
    external fun printServerLog(): String
    external fun sessionVerify(): String
    private external fun fridaSoLoaded(): String
    private external fun jitCacheCount(): Int

    /**
     * Getters, so every read calls into native code again. Nothing is cached.
     */
    val fridaSoLoadedFlag: String
        get() = fridaSoLoaded()

    val jitCount: Int
        get() = jitCacheCount()

    /** This device's address as the SDK's server saw it (from the token reply). */
    var getNetworkAddress: String = ""

    fun dotoast496(context: Context, msg: String) {
        // Posted to the main looper because a Toast must be shown from the UI thread, while
        // callers may be on any thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, Toast.LENGTH_LONG).show() }
    }
}

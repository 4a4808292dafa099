package ai.syrovio.app.security

import ai.syrovio.app.security.shouldnotobfuscated.dto.Params
import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.os.Looper

import org.robolectric.Shadows.shadowOf

/** Rules as the server's rule config hands them in, and waiting for the SDK's background work. */
object SdkRules {
    /**
     * Defaults are callbackFlag 4 and action "n012", as most tests expect.
     */
    fun rule(id: Int, method: String, callbackFlag: Int = 4, action: String = "n012", vararg params: String) = Rule().apply {
        ruleid = id
        methodname = method
        this.callbackFlag = callbackFlag
        title = "Title $id"
        msg = "Message $id"
        ruleaction = action
        shortdescription = "Short $id"
        recommendation = "Recommendation $id"
        redirecturl = "https://help.example/$id"
        // Even ids get "Y" and odd get "N": 216 gives "Y", 15 gives "N".
        defaultValue = if (id % 2 == 0) "Y" else "N"
        addparmsList = ArrayList(params.map { Params().apply { addpar1 = it } })
    }

    /** Idles the main looper until the condition holds (background coroutines, Volley, AsyncTask). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // After the timeout this throws IllegalStateException. A condition already true
            // returns at once.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The pause gives background threads time between looper drains.
            Thread.sleep(50)
        }
    }
}

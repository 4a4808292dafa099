package ai.syrovio.app.security.common.helper

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel

import java.io.File

/**
 * Runs in an isolated process, which a root hider does not patch: answers transaction 1 with 1
 * when a Magisk mount is visible in its mount table, else 0.
 */
class IsolatedService : Service() {
    override fun onBind(intent: Intent?): IBinder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Other codes get the default Binder handling.
            if (code != 1) return super.onTransact(code, data, reply, flags)
            // An unreadable mount table counts as no match and answers 0.
            val mounts = try { File("/proc/self/mounts").readText() } catch (e: Exception) { "" }
            reply?.writeInt(if (mounts.contains("magisk", ignoreCase = true)) 1 else 0)
            // True marks the transaction as handled.
            return true
        }
    }
}

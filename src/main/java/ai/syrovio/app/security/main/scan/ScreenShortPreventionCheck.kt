/*
 * After a three-second suspend, checks on the UI thread whether the activity has the secure flag;
 * if not, it counts the miss, re-applies the flag and calls isScreenShortPreventionApplied again.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.LogUtil

import android.app.Activity
import android.util.Log

import kotlinx.coroutines.delay

suspend fun screenShortPreventionCheck(activity: Activity) {
    delay(3000)
    activity.runOnUiThread {
        if (ScanUtils.isSecureFlag(activity)) {
            LogUtil.info(ScanUtils.TAG, "SS is applied")
        } else {
            ScanUtils.ssCount++
            if (ScanUtils.ssCount < 10)
                Log.i(ScanUtils.TAG, "SS is not applied")
            // Apply the secure flag again and schedule another check
            ScanUtils.disableScreenShotAndRecoding(activity)
            ScanUtils.isScreenShortPreventionApplied(activity)
        }
    }
}

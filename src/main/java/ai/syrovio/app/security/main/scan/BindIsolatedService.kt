/*
 * Binds the current activity to IsolatedService with BIND_AUTO_CREATE through
 * ScanCore.mIsolatedServiceConnection. It uses the same gate as advanceRootDetection: an
 * attestation result unequal to str305(), or a non-empty boot checker response.
 */
package ai.syrovio.app.security.main.scan

import ai.syrovio.app.security.common.helper.IsolatedService
import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.NativeInteractor
import ai.syrovio.app.security.main.AppSyrovioInteractor

import android.content.Context
import android.content.Intent
import android.util.Log

internal suspend fun bindIsolatedService() {
    try {
        Log.i(ScanCore.TAG, "Sanity_test..v3")
        val bootCheckResponse = ScanCore.bootChecker()
        if (AppSyrovioInteractor.bootAttestation?.attestationResInfo != NativeInteractor.str305() || bootCheckResponse.isNotEmpty()) {
            // A null currentActivity throws here and the catch below logs it, so no binding
            // happens.
            val i = Intent(AppSyrovioInteractor.currentActivity!!, IsolatedService::class.java)
            AppSyrovioInteractor.currentActivity!!.bindService(
                i,
                ScanCore.mIsolatedServiceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    } catch (e: Exception) {
        LogUtil.error(
            ScanCore.TAG,
            e.toString(),
            e
        )
    }
}

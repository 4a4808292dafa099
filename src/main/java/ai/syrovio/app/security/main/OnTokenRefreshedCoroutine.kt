/*
 * Runs the presenter's rules-result call only in online builds, logging any exception it throws
 * instead of letting it escape.
 */
package ai.syrovio.app.security.main

import ai.syrovio.app.security.common.helper.LogUtil
import ai.syrovio.app.security.common.helper.ProductFlavour
import android.annotation.SuppressLint

@SuppressLint("LogNotTimber")
internal fun onTokenRefreshedCoroutine(presenter: AppSyrovioInteractorPresenter) {
    try {
        if (ProductFlavour.isOnlineBuild())
            presenter.callRulesResult()
    }catch (e : Exception){
        LogUtil.error(presenter.TAG,e.toString())
    }
}

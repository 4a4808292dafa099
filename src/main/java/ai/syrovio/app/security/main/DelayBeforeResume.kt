/*
 * Extension that suspends the calling coroutine for 200 milliseconds without blocking.
 */
package ai.syrovio.app.security.main

import kotlinx.coroutines.delay

suspend fun AppSyrovioInteractor.delayBeforeResume() {
    delay(200)
}

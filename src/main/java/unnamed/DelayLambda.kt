/*
 * Private suspending wrapper that pauses the caller for the given milliseconds without blocking
 * its thread.
 */
package unnamed

import kotlinx.coroutines.delay

private suspend fun DelayLambda(invoke: Long) {

    delay(invoke)

}

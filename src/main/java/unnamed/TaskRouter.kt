/*
 * Runnable that routes by caseIndex, casting receiver and param to the types its branch needs.
 * Index 0 runs a guarded call on the in-app purchase billing wrapper with a Runnable taken from
 * param. Any other index forwards the Exception in param to an audio renderer listener's
 * onAudioCodecError.
 */
package unnamed

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.Util

class TaskRouter(
    val caseIndex: Int,
    val receiver: Any,
    val param: Any,
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val wrapper = receiver as InAppPurchaseBillingClientWrapper
                val queryPurchaseHistoryRunnable = param as Runnable
                // If CrashShieldHandler flags the wrapper class as crashing, the call is skipped.
                // Any Throwable from the call is reported to the handler instead of escaping run.
                if (CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapper::class.java)) {
                    return
                }
                try {
                    wrapper.b("inapp", ArrayList(wrapper.r), queryPurchaseHistoryRunnable)
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, InAppPurchaseBillingClientWrapper::class.java)
                }
                return
            }
            else -> {
                val eventDispatcher = receiver as AudioRendererEventListener.EventDispatcher
                val audioCodecError = param as Exception
                // The listener is read from the dispatcher and passed through Util.castNonNull
                // before onAudioCodecError receives the exception from param.
                val castEventListener = Util.castNonNull(eventDispatcher.b)
                castEventListener.onAudioCodecError(audioCodecError)
                return
            }
        }
    }
}

/*
 * Runs one of two deferred callbacks chosen by caseId, casting the untyped target, arg1 and arg2
 * to the types that branch expects. Case 0 exchanges a login code for a result and reports success
 * or an error back to the handler. Every other caseId forwards a media period's preparation error
 * to the ads source.
 */
package unnamed

import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import java.io.IOException

class ArgsRunnable(
    val target: Any,
    val arg1: Any,
    val caseId: Int,
    val arg2: Any,
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                val handler = target as NativeAppLoginMethodHandler
                val request = arg1 as LoginClient.Request
                val extras = arg2 as Bundle
                // FacebookServiceException is caught before FacebookException because it is the
                // subclass. Reversing the order would lose its error type and code.
                try {
                    handler.handleResultOk(request, handler.processCodeExchange(request, extras))
                } catch (e: FacebookServiceException) {
                    val requestError = e.requestError
                    handler.handleResultError(
                        request, requestError.errorType, requestError.errorMessage,
                        requestError.errorCode.toString()
                    )
                } catch (e: FacebookException) {
                    // A generic failure carries only a message, so the type and code are passed as
                    // null.
                    handler.handleResultError(request, null, e.message, null)
                }
            }

            else -> {
                val listener = target as AdsMediaSource.b
                val mediaPeriodId = arg1 as MediaSource.MediaPeriodId
                val exception = arg2 as IOException
                val source = listener.`this$0`
                source.f.handlePrepareError(
                    source, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup, exception
                )
            }
        }
    }
}

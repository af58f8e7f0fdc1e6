/*
 * Runs the custom-tab login code exchange and hands the outcome to the handler's onComplete.
 */
package unnamed

import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient

class CodeExchangeRunnable(
    val handler: CustomTabLoginMethodHandler,
    val request: LoginClient.Request,
    val values: Bundle
) : Runnable {

    override fun run() {
        try {
            val result = handler.processCodeExchange(request, values)
            // On success, the handler receives the result with a null error.
            handler.onComplete(request, result, null)
        } catch (ex: FacebookException) {
            // Only FacebookException is caught; any other exception propagates out of run.
            handler.onComplete(request, null, ex)
        }
    }
}

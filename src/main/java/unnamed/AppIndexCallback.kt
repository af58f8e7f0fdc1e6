/*
 * Logs a fixed confirmation under the app-events logging behavior when the app index graph request
 * completes.
 */
package unnamed

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.Logger

class AppIndexCallback : GraphRequest.Callback {

    /**
     * The response is never inspected, so the message is logged even if the response carries an
     * error.
     */
    override fun onCompleted(it: GraphResponse) {
        Logger.log(LoggingBehavior.APP_EVENTS, ViewIndexer.TAG, "App index sent to FB!")
    }
}

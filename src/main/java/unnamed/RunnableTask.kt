/*
 * Runs one of two jobs chosen by kind. Kind 1 delivers each stored response to its request
 * callback, then notifies every batch callback that the batch completed. Any other kind increments
 * a landing activity's counter and starts the given animation on its landing image. Target and
 * payload are cast to the types the kind implies.
 */
package unnamed

import android.util.Pair
import android.view.animation.Animation
import android.widget.ImageView
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.miderex.hire.R
import com.miderex.hire.registrationFlow.LandingActivity

class RunnableTask(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val callbacks = target as ArrayList<Pair<GraphRequest.Callback, GraphResponse>>
                val batch = payload as GraphRequestBatch
                for (entry in callbacks) {
                    val callback = entry.first
                    val response = entry.second
                    callback.onCompleted(response)
                }
                for (callback in batch.callbacks) {
                    callback.onBatchCompleted(batch)
                }
            }
            else -> {
                val activity = target as LandingActivity
                val animation = payload as Animation
                val counter = activity.counter
                activity.counter = counter + 1
                activity.findViewById<ImageView>(R.id.iv_landing).startAnimation(animation)
            }
        }
    }
}

/*
 * Runs one of four actions, chosen by type. Type 0 shows the soft keyboard for the target view, 1
 * quietly closes the target JsonReader, and 2 calls k on the target. Any other type reports an API
 * change to every listener of the YouTube bridge's owner, passing the owner's instance.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.utils.Utils
import com.google.android.exoplayer2.ui.a_2
import com.miderex.hire.utility.player.YouTubePlayerBridge

class ViewActionRunnable(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val iMm =
                    (target as View).context.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                iMm.showSoftInput(target, 0)
            }
            1 -> Utils.closeQuietly(target as JsonReader)
            2 -> {
                (target as a_2).k()
            }
            else -> {
                for (listener in (target as YouTubePlayerBridge).youTubePlayerOwner.listeners) {
                    listener.onApiChange(target.youTubePlayerOwner.instance)
                }
            }
        }
    }
}

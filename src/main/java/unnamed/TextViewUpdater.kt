/*
 * Runnable that dispatches on kind: kinds 0 and 1 invoke members of player-library objects, and
 * any other kind performs a click on a TextView target.
 */
package unnamed

import android.widget.TextView
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.b

class TextViewUpdater(private val kind: Int, private val target: Any?) : Runnable {

    override fun run() {

        when (kind) {

            0 -> (target as AnalyticsCollector).f.release()
            1 -> (target as b).e()
            else -> (target as TextView).performClick()
        }
    }

}

/*
 * A Runnable whose work is picked by caseIndex: refresh a toolbar's menu, call a supplied
 * function, save an analytics user ID, or hide an activity's info layout.
 */
package unnamed

import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.facebook.FacebookSdk
import com.facebook.appevents.AnalyticsUserIDStore
import com.miderex.hire.fastrack.FastrackCustomFormActivity

class MultiTaskRunnable(private val caseIndex: Int, private val target: Any) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val toolbar = target as Toolbar
                toolbar.invalidateMenu()
            }
            1 -> {
                val invokeOnceItemReceiver = target as () -> Unit
                invokeOnceItemReceiver.invoke()
            }
            2 -> {
                val userId = target as String
                val lock = AnalyticsUserIDStore.lock
                // The ID is set in memory and queued for the default shared preferences while
                // holding the store's write lock; the finally block releases the lock even if the
                // write throws.
                lock.writeLock().lock()
                try {
                    AnalyticsUserIDStore.userID = userId
                    val editor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit()
                    editor.putString("com.facebook.appevents.AnalyticsUserIDStore.userID", AnalyticsUserIDStore.userID)
                    // apply writes to disk asynchronously, so the stored preference may land after
                    // the lock is released.
                    editor.apply()
                } finally {
                    lock.writeLock().unlock()
                }
            }
            else -> {
                val activity = target as FastrackCustomFormActivity
                activity.llInfoLayout.visibility = View.GONE
            }
        }
    }
}

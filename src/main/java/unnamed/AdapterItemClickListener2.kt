/*
 * Routes a tap on one RecyclerView row to the adapter that bound it, using the adapter, row
 * position and action code captured at construction. The action code picks the cast: strip taps go
 * to the banner adapter's callback, stamp taps open a locked or unlocked stamp view, and any other
 * code is treated as a similar-job tap. An adapter of the wrong type fails its cast with
 * ClassCastException.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.CustomBannerAdapter
import com.miderex.hire.adapters.MyStampAdapter
import com.miderex.hire.adapters.SkillMatchingJobsAdapter

// Shared item click listener; [action] selects which adapter handles the click at [position].
class AdapterItemClickListener2(private val adapter: RecyclerView.Adapter<*>, private val position: Int, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            ACTION_STRIP_CLICK -> {
                val stripAdapter = adapter as CustomBannerAdapter
                stripAdapter.callback.onClickStrip(position)
            }

            ACTION_MY_STAMP_CLICK -> {
                val myStampAdapter = adapter as MyStampAdapter
                // A stamp whose unlocked flag is "N" in any letter case shows its unlock text; any
                // other value shows it as unlocked, with its stamp id.
                if (myStampAdapter.items[position].unlocked.equals("N", true)) {
                    myStampAdapter.showLockedStamp(myStampAdapter.items[position].icon, myStampAdapter.items[position].stampName, myStampAdapter.items[position].unlockText)
                } else {
                    myStampAdapter.showUnlockStamp(myStampAdapter.items[position].icon, myStampAdapter.items[position].stampName, myStampAdapter.items[position].stampId)
                }
            }

            else -> {
                val skillMatchingJobsAdapter = adapter as SkillMatchingJobsAdapter
                skillMatchingJobsAdapter.onSimilarJobClick(skillMatchingJobsAdapter.items[position])
            }
        }
    }

    /**
     * Codes 0 and 1 select the strip and stamp branches; every other value reaches the similar-job
     * branch.
     */
    companion object {
        const val ACTION_STRIP_CLICK = 0
        const val ACTION_MY_STAMP_CLICK = 1
    }
}

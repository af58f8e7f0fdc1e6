package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.profile.ProfileDocumentsListActivity

/**
 * Shared callback whose [target] depends on where it is registered: [kind] 2 hands a picked
 * file path to a [ProfileFragment], any other kind finishes a [ProfileDocumentsListActivity].
 */
class CallbackDispatcher4(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult> {
    /**
     * A resultCode of -1 is Activity.RESULT_OK. Any other result, including a cancel, leaves the
     * target unchanged.
     */
    public override fun onActivityResult(result: ActivityResult): Unit {
        when (kind) {
            2 -> {
                val fragment = target as ProfileFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // A missing intent, a missing "PATH" extra or a null value is ignored, so
                    // showProfilePreviewDialog only ever receives a non-null path.
                    if (data != null && data.hasExtra("PATH")) {
                        val path = data.getStringExtra("PATH")
                        if (path != null) {
                            fragment.showProfilePreviewDialog(path)
                        }
                    }
                }
            }
            else -> {
                val activity = target as ProfileDocumentsListActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    // RESULT_OK goes back to the caller with an empty intent before the screen
                    // closes.
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
        }
    }

    /**
     * The target must be a HomeFragment here. prepareRefresh runs before the reload.
     */
    public override fun onRefresh(): Unit {
        val fragment = target as HomeFragment
        fragment.prepareRefresh()
        fragment.loadHomeData(false, false)
    }

}

/*
 * Implements four unrelated callback interfaces over one untyped target. Each callback casts the
 * target to the type it needs, so only a callback that matches the target's real class runs
 * without a ClassCastException. The four callbacks forward playback suppression to player
 * listeners, register crash breadcrumb handlers, reload course lists after an activity result and
 * show a tutorial highlight over a skills list.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import co.mobiwise.materialintro.animation.MaterialIntroListener
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource
import com.miderex.hire.NewSkills.paidcourses.MyCoursesListsActivity
import com.miderex.hire.dashboard.SkillsFragment

class MultiCallbackListener(target: Any) : ListenerSet.Event<Player.EventListener>, BreadcrumbSource,
    ActivityResultCallback<ActivityResult>, MaterialIntroListener {

    private val target: Any

    init {
        this.target = target
    }

    /**
     * Gives each player listener that ListenerSet calls this event on the holder's current
     * playback suppression reason.
     */
    override fun invoke(listener: Player.EventListener) {
        (target as PlaybackStateHolder).apply {
            listener.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        (target as AnalyticsDeferredProxy).run {
            // Holding the proxy's lock makes the source check and both registrations a single step
            // for any other code that locks the same proxy.
            synchronized(this) {
                // The handler is stored in the proxy's list only while the current source is the
                // disabled one. It is registered with the current source in every case.
                if (breadcrumbSource is DisabledBreadcrumbSource) {
                    breadcrumbHandlerList.add(handler)
                }
                breadcrumbSource.registerBreadcrumbHandler(handler)
            }
        }
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        val activity = target as MyCoursesListsActivity
        val result = activityResult as ActivityResult

        // Only a RESULT_OK result reloads a list. Any other result leaves the lists unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            // If the completed tab is not selected, ongoing courses reload. Otherwise
            // courseTabSelected chooses between completed courses and completed skills.
            if (!activity.completedTabSelected) {   //ongoing
                activity.loadOngoingCourses()
            } else {
                if (activity.courseTabSelected) {
                    activity.loadCompletedCourses()
                } else {
                    activity.loadCompletedSkills()
                }
            }

        }
    }

    override fun onUserClicked(s: String) {
        val fragment = target as SkillsFragment
        val matchingSkillList = fragment.rvMatchingSkill
        // Any exception while building or showing the intro is caught and ignored, so a failure
        // just means no intro is shown.
        try {
            MaterialIntroView.Builder(fragment.dashboardActivity)
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.ALL)
                    .setMaskColor(Color.parseColor("#80000000"))
                    .setDelayMillis(10)
                    .setInfoTextSize(18)
                    .dismissOnTouch(true)
                    .enableFadeAnimation(false)
                    .performClick(true)
                    .setInfoText(fragment.takeSkillTestText)
                    .setShape(ShapeType.RECTANGLE)
                    .setTarget(matchingSkillList)
                    .setUsageId("matching_15")
                    .show()
        } catch (e: Exception) {
        }
    }
}

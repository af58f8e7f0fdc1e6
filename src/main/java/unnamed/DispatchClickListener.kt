/*
 * Routes a view click to one of seven handlers by an integer code, casting the untyped target to
 * the screen, fragment or dialog that code expects. Codes 1 to 6 start audio playback, open a sort
 * dialog, launch a skills screen for a result, close a report dialog, place an HR call, and set an
 * experience filter; any other code hides a search popup. Pairing a code with the wrong target
 * type throws ClassCastException only when the click happens.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import com.miderex.hire.CallApplyFlow.CallMonitizationCallHr
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.FilterListBottomDialog
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ShortingDialogListener
import com.miderex.hire.dashboard.report.ReportJobFieldsBottomDialog
import com.miderex.hire.jobs.CallHrConnectedListener
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.ProfileSkillsDetailsActivity

// Handles one of several clicks, chosen by [kind], on [target].
class DispatchClickListener(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val activity = target as SkillsMainTestActivity
                // The guard stops a second player from being built while one exists; the flag is
                // set before the asynchronous prepare, so a repeat tap during preparation is also
                // ignored.
                if (!activity.isAudioPlaying) {
                    // The current icon is kept so the catch block can put it back if setup throws.
                    val previousIcon = activity.ivJdPlayPause.drawable
                    activity.isAudioPlaying = true
                    activity.ivJdPlayPause.setImageResource(R.drawable.ic_pause)
                    try {
                        // A fresh MediaPlayer is made on each start; prepareAsync returns at once
                        // and what follows preparation and completion is left to the two
                        // listeners.
                        activity.mediaPlayer = MediaPlayer()
                        activity.mediaPlayer.setDataSource(activity.audioUrl)
                        activity.mediaPlayer.prepareAsync()
                        activity.mediaPlayer.setOnPreparedListener(MediaPreparedListener())
                        activity.mediaPlayer.setOnCompletionListener(MediaCompletionListener(activity))
                    } catch (e: Exception) {
                        // playback errors are otherwise ignored; clearing the flag lets a later tap retry
                        activity.isAudioPlaying = false
                        activity.ivJdPlayPause.setImageDrawable(previousIcon)
                    }
                }
            }
            2 -> {
                val fragment = target as HomeFragment
                // The fragment's sorting list is handed to the dialog, and the listener built
                // around the fragment receives the chosen option.
                FilterListBottomDialog(
                    fragment.dashboardActivity,
                    fragment.sortingList,
                    ShortingDialogListener(fragment)
                ).show()
            }
            3 -> {
                val fragment = target as ProfileFragment
                val intent = Intent(fragment.dashboardActivity, ProfileSkillsDetailsActivity::class.java)
                // Launching through the fragment's registered launcher means the skills screen's
                // result comes back to the fragment's callback, not to onActivityResult.
                fragment.refreshIntent.launch(intent)
            }
            4 -> {
                val dialog = target as ReportJobFieldsBottomDialog
                // The dialog is dismissed before the callback runs, so the back action sees it
                // already closed.
                dialog.dismiss()
                dialog.callback.onBackClick()
            }
            5 -> {
                val activity = target as JobConfirmationActivity
                // Both string flags must match exactly: "1" with "Y" shows the call dialog, while
                // "1" with "N" or "0" with "Y" falls through to a normal call.
                if (activity.callBasedJobFlag == "1" && activity.enableCallPopup == "Y") {
                    CallMonitizationCallHr.showCallHrDialog(
                        activity,
                        activity.jobId,
                        activity.dataStore,
                        CallHrConnectedListener(activity, true)
                    )
                } else {
                    activity.callHrNormal()
                }
            }
            6 -> {
                val filter = target as JobsFilter
                // The stored value is the fixed code "3-4", while the label is read from the shown
                // text of tvExp4, so it follows whatever that view displays.
                filter.experience = "3-4"
                filter.experienceLabel = filter.tvExp4.text.toString()
                filter.selectExpOption(filter.tvExp4)
            }
            else -> {
                // Every code not listed above, including 0, 7 and negative values, lands here.
                val activity = target as SearchActivity
                activity.llNoCallPopUp.visibility = View.GONE
            }
        }
    }
}

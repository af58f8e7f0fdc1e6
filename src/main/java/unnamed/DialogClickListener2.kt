package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Assertions
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

/**
 * index picks the branch. target and depend must match the types that branch casts to.
 */
class DialogClickListener2(val index: Int, val target: Any, val depend: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {

            0 -> {
                val adapter = this.target as StyledPlayerControlView.i
                val track = this.depend as StyledPlayerControlView.h
                // Nothing happens while adapter.f is null. If q0 is null, the click returns
                // without changing any parameters.
                if (adapter.f != null) {
                    val trackSelector = adapter.`this$0`.q0 ?: return
                    var builder = trackSelector.parameters.buildUpon()
                    // Only the renderer equal to track.a gets the override and stays enabled.
                    // Every other listed renderer has its overrides cleared and is disabled.
                    for (i in 0 until adapter.d.size) {
                        val rendererIndex = adapter.d[i]
                        if (rendererIndex == track.a) {
                            builder = builder.setSelectionOverride(
                                rendererIndex, Assertions.checkNotNull(adapter.f).getTrackGroups(rendererIndex), DefaultTrackSelector.SelectionOverride(track.b, track.c))
                                .setRendererDisabled(rendererIndex, false)
                        } else {
                            builder = builder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, true)
                        }
                    }
                    Assertions.checkNotNull(adapter.`this$0`.q0).setParameters(builder)
                    // These run only after the new parameters are applied.
                    adapter.c(track.d)
                    adapter.`this$0`.n0.dismiss()
                }
            }

            1 -> {
                val questionsScreenActivity = this.target as QuestionsScreenActivity
                val alertDialog = this.depend as AlertDialog?
                CommonActivity.logAnalyticsEvent("PopUp_Next_Quest", "button", "clicks", questionsScreenActivity)
                questionsScreenActivity.showNextQuestion()
                // depend must be a non-null dialog here, or the !! throws.
                alertDialog!!.dismiss()

                // Simulates a tap on the record control for the question just shown.
                questionsScreenActivity.llRecordAnswer.performClick()


            }

            else -> {
                val alertDialog = this.target as AlertDialog?
                val llNoReasonPopUp = this.depend as Ref.ObjectRef<*>
                // In this branch target is the dialog, and depend holds a LinearLayout.
                alertDialog!!.dismiss()
                (llNoReasonPopUp.element as LinearLayout).visibility = View.GONE

            }
        }
    }
}

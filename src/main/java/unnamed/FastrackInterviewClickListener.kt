/*
 * Handles a tap on a fastrack interview prompt: it closes the popup, logs an analytics click and
 * hands the interview item to the adapter.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.miderex.hire.adapters.FastrackInterviewAdapter
import com.miderex.hire.models.fastrack.FastrackInterview
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

class FastrackInterviewClickListener(private val showFormDialog: Ref.ObjectRef<AlertDialog>,
                                     private val isAudioQuestion: String, private val context: Context, private val adapter: FastrackInterviewAdapter,
                                     private val items: FastrackInterview.IntDetailList) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The dialog is read from the ref at click time, so it must have been assigned by then.
        showFormDialog.element.dismiss()
        // Only the exact string 1 takes the video path; any other value, including an empty one,
        // takes the language-test path.
        if (isAudioQuestion == "1") {
            CommonActivity.logAnalyticsEvent(
                "Fastrack_Quest_Video_PopUp",
                "button",
                "Clicks",
                context
            )
            adapter.onVideoClick(items)
        } else {
            CommonActivity.logAnalyticsEvent(
                "Fastrack_Quest_Speak_PopUp",
                "button",
                "Clicks",
                context
            )
            adapter.onLanguageTestClicked(items)
        }
    }
}

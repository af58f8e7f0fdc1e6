/*
 * Handles the No button of the interview feedback dialog: it closes the dialog, saves the first
 * question's second option with its application id, and logs an Interview_Feedback analytics
 * event.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.models.InterviewQuestion
import com.miderex.hire.utility.CommonYoutubeActivity

class InterviewFeedbackClickListener(val alertDialog: AlertDialog, val activity: Context, val questions: ArrayList<out Any>) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        // Needs questions to be non-empty, its first item to be an InterviewFeedbackQues and that
        // item to have at least two options, otherwise this throws.
        CommonYoutubeActivity.saveUserInterviewFeedback(
                activity,
                (questions[0] as InterviewQuestion.InterviewFeedbackQues).options[1].toString(),
                (questions[0] as InterviewQuestion.InterviewFeedbackQues).applicationId)
        CommonYoutubeActivity.logAnalyticsEvent("Interview_Feedback", "button", "No", activity)
    }
}

/*
 * Closes the feedback dialog when the user answers yes, saves the first option of the first
 * question with its application id, and logs the answer.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.models.InterviewQuestion
import com.miderex.hire.utility.CommonYoutubeActivity

class FeedbackYesClickListener(val alertDialog: AlertDialog, val activity: Context, val questions: ArrayList<InterviewQuestion.InterviewFeedbackQues>) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        // This reads index 0 twice, so questions and its first options list must not be empty.
        CommonYoutubeActivity.saveUserInterviewFeedback(activity, questions.get(0).options.get(0).toString(), questions.get(0).applicationId)
        CommonYoutubeActivity.logAnalyticsEvent("Interview_Feedback", "button", "Yes", activity)
    }
}

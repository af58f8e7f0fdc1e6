/*
 * Dismisses the dialog, saves the first option of the first question as interview feedback, and
 * logs a Yes event. questions[0] must be an InterviewFeedbackQues with at least one option.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.models.InterviewQuestion
import com.miderex.hire.utility.CommonActivity

class FeedbackClickListener(val dialog:AlertDialog, val context: Context, val questions:ArrayList<*>):
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        CommonActivity.saveUserInterviewFeedback(context,
            (questions[0] as InterviewQuestion.InterviewFeedbackQues).options[0].toString(),
            (questions[0] as InterviewQuestion.InterviewFeedbackQues).applicationId
        )
        CommonActivity.logAnalyticsEvent("Interview_Feedback", "button","Yes",context )
    }

}

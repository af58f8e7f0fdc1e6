/*
 * Dismisses the feedback dialog, saves the answer for the first feedback question and logs the
 * "No" click.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.models.InterviewQuestion
import com.miderex.hire.utility.CommonActivity

class FeedbackNoClickListener(val dialog: AlertDialog, val activity: Context, val quesData: ArrayList<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        // Takes the option at index 1, so it throws if quesData is empty or has fewer than two
        // options.
        CommonActivity.saveUserInterviewFeedback(activity, (quesData[0] as InterviewQuestion.InterviewFeedbackQues).options!![1].toString(), (quesData[0] as InterviewQuestion.InterviewFeedbackQues).applicationId)
        CommonActivity.logAnalyticsEvent("Interview_Feedback", "button", "No", activity)
    }
}

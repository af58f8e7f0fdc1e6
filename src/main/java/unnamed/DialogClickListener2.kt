/*
 * Handles two dialog clicks, chosen by index. Index 1 moves a QuestionsScreenActivity to its next
 * question. Every other index, including 0, closes a dialog and hides the layout that depend's Ref
 * holds.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_question_screen.*
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

class DialogClickListener2(val index: Int, val target: Any, val depend: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {


            1 -> {
                val questionsScreenActivity = this.target as QuestionsScreenActivity
                val alertDialog = this.depend as AlertDialog?
                CommonActivity.logAnalyticsEvent("PopUp_Next_Quest", "button", "clicks", questionsScreenActivity)
                // The next question is shown before the dialog is dismissed, and the record click
                // comes last.
                questionsScreenActivity.showNextQuestion()
                alertDialog!!.dismiss()

                // Runs the click listener attached to llRecordAnswer, as though the user had
                // tapped it.
                questionsScreenActivity.llRecordAnswer.performClick()


            }

            else -> {
                val alertDialog = this.target as AlertDialog?
                val llNoReasonPopUp = this.depend as Ref.ObjectRef<*>
                alertDialog!!.dismiss()
                (llNoReasonPopUp.element as LinearLayout).visibility = View.GONE

            }
        }
    }
}

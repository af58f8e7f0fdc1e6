/*
 * Shows the negative feedback section for ratings up to 3 and the positive section above 3, hiding
 * both when there is no rating. fromUser is not checked, so programmatic changes toggle the
 * sections too.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout

import com.miderex.hire.R
import com.miderex.hire.jobs.RatingDialog
import com.willy.ratingbar.BaseRatingBar

class RatingFeedbackListener(private val dialog: RatingDialog) :
    BaseRatingBar.OnRatingChangeListener {

    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
        when {
            // Written as not-greater-than-zero, so zero, negative and NaN ratings all hide both
            // sections.
            !(rating > 0f) -> {
                dialog.findViewById<LinearLayout>(R.id.llNegativeFeedback)!!.visibility =
                    View.GONE
                dialog.findViewById<LinearLayout>(R.id.llPositiveFeedback)!!.visibility =
                    View.GONE
            }

            // For example, 3.0 shows the negative section, while 3.5 falls through to the positive
            // branch.
            rating <= 3 -> {
                dialog.findViewById<LinearLayout>(R.id.llNegativeFeedback)!!.visibility =
                    View.VISIBLE
                dialog.findViewById<LinearLayout>(R.id.llPositiveFeedback)!!.visibility =
                    View.GONE
            }

            else -> {
                dialog.findViewById<LinearLayout>(R.id.llNegativeFeedback)!!.visibility =
                    View.GONE
                dialog.findViewById<LinearLayout>(R.id.llPositiveFeedback)!!.visibility =
                    View.VISIBLE
            }
        }
    }

}

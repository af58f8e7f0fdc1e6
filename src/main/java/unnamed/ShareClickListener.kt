package unnamed

import android.view.View
import com.miderex.hire.adapters.QuestionCountAdapter

/**
 * Question chip of the video interview: marks the tapped question as selected, redraws the chips
 * and hands the question to the screen.
 */
class ShareClickListener(val position: Int, val adapter: QuestionCountAdapter) : View.OnClickListener {
    override fun onClick(view: View?) {
        QuestionCountAdapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        adapter.onVideoQuestionClick(adapter.items[position], position)
    }
}

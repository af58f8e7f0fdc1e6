/*
 * Runs one of two UI updates, chosen by type. Type 1 refreshes the attribute question dialog's
 * adapter, and any other type hides the interview activity's info layout.
 */
package unnamed

import android.view.View
import com.miderex.hire.dashboard.attributepopup.AttributeQuestionBottomDialog
import com.miderex.hire.fastrack.FastrackInterviewActivity

class ViewActionRunnable2(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                (target as AttributeQuestionBottomDialog).attributeQuestionListAdapter.notifyDataSetChanged()
            }
            else -> {
                (target as FastrackInterviewActivity).llInfoLayout.setVisibility(View.GONE)
            }
        }
    }
}

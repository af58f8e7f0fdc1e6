package unnamed

import android.view.View
import com.miderex.hire.dashboard.report.ReportFieldsAdapter
import com.miderex.hire.models.report.ReportListResult
import kotlin.jvm.internal.Ref

/*
 * Listener: ClearAnswerClickListener
 * Function: Clear the answer field (If any) and notify recycler view to update.
 */
class ClearAnswerClickListener(
    val field: Ref.ObjectRef<ReportListResult.ReportList.Fields>,
    val adapter: ReportFieldsAdapter,
    val position: Int
) : View.OnClickListener {
    /**
     * The answer is cleared on field.element itself, so every holder of that object sees "".
     * position is fixed when the listener is created.
     */
    override fun onClick(view1: View?) {
        // Clear field value and notify Recycler View to update
        field.element.answer = ""
        adapter.notifyItemChanged(position)

        // Validate fields after clearing out the answer field
        adapter.callback.validateSubmitFields()
    }
}

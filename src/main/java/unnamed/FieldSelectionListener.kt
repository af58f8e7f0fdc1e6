/*
 * Records the option picked in a report field's radio group: it marks that option alone as
 * selected, copies its name and id into the field, and asks the adapter's callback to recheck the
 * submit fields.
 */
package unnamed

import android.widget.RadioButton
import android.widget.RadioGroup
import com.miderex.hire.dashboard.report.ReportFieldsAdapter
import com.miderex.hire.models.report.ReportListResult
import kotlin.jvm.internal.Ref

class FieldSelectionListener(
    val field: Ref.ObjectRef<ReportListResult.ReportList.Fields>,
    val adapter: ReportFieldsAdapter
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        group.findViewById<RadioButton>(checkedId)?.apply { isChecked = true }
        field.element.field_selection_list.forEach { it.selected = "0" }
        // checkedId is used as a list index, so each RadioButton's id must equal its option's
        // position; an id outside the list makes get throw.
        field.element.answer = field.element.field_selection_list.get(checkedId).name
        field.element.selectedAnswerId = field.element.field_selection_list.get(checkedId).id
        field.element.field_selection_list.get(checkedId).selected = "1"
        adapter.callback.validateSubmitFields()
    }
}

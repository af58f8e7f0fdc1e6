/*
 * Radio-group listener for a single attribute question dialog. When a choice is checked, it marks
 * only that answer as selected in the shared question and copies the answer text and id onto the
 * question. It then has the dialog recompute submit visibility and shows or hides the free-text
 * field.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import com.miderex.hire.R
import com.miderex.hire.dashboard.attributepopup.AttributeSingleQuestionBottomDialog
import com.miderex.hire.dashboard.attributepopup.AttributeTextWatcher
import com.miderex.hire.models.AttributeQuestionResult

import kotlin.jvm.internal.Ref

class AttributeRadioCheckListener(
    private val selectedQuestion: Ref.ObjectRef<AttributeQuestionResult.AttributeQuestionList?>,
    private val dialog: AttributeSingleQuestionBottomDialog
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        group.findViewById<RadioButton?>(checkedId)?.isChecked = true
        selectedQuestion.element!!.also { q ->
            q.values.forEach { it.selected = "0" }
            // The checked view id is used directly as the index into values, so each radio
            // button's id must equal its position in that list.
            q.answer = q.values[checkedId].answer
            q.selectedAnswerId = q.values[checkedId].answerId
            q.values[checkedId].selected = "1"
            // The flag is set before updateSubmitVisibility so the visibility check sees the newly
            // chosen option.
            dialog.isWantText = q.values[checkedId].textOption == 1

            dialog.updateSubmitVisibility()

            if (q.values[checkedId].textOption == 1) {
                dialog.findViewById<EditText>(R.id.et_text)!!.visibility = View.VISIBLE
            } else {
                dialog.findViewById<EditText>(R.id.et_text)!!.visibility = View.GONE
            }

            dialog.findViewById<EditText>(R.id.et_text)!!
                .addTextChangedListener(AttributeTextWatcher(dialog))

        }
    }
}

/*
 * Records a radio answer for one attribute question held in a Kotlin Ref box. It clears every
 * option's selected flag, copies the chosen option's answer and answerId onto the question, marks
 * that option "1", and then notifies the adapter callback. checkedId is used directly as an index
 * into values, so radio button ids must equal the option indices.
 */
package unnamed

import android.widget.RadioButton
import android.widget.RadioGroup
import com.miderex.hire.dashboard.attributepopup.AttributeQuestionListAdapter
import com.miderex.hire.models.AttributeQuestionResult
import kotlin.jvm.internal.Ref

class AttributeAnswerCheckListener(
        private val holder: Ref.ObjectRef<*>,
        private val attributeQuestionListAdapter: AttributeQuestionListAdapter,
        private val position: Int
) : RadioGroup.OnCheckedChangeListener  {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val radioButton = group.findViewById<RadioButton>(checkedId)
        radioButton?.let{
            it.isChecked = true
        }

        (holder.element as AttributeQuestionResult.AttributeQuestionList)
            .values
            .forEach { it.selected = "0" }
        (holder.element as AttributeQuestionResult.AttributeQuestionList)
            .apply { answer = values[checkedId].answer }
        (holder.element as AttributeQuestionResult.AttributeQuestionList)
            .apply {
                selectedAnswerId= values[checkedId].answerId
            }
        (holder.element as AttributeQuestionResult.AttributeQuestionList)
            .values[checkedId]
            .selected = "1"
        // The callback runs after the model has been updated, so it sees the new selection.
        attributeQuestionListAdapter.callback.checkSelection(position, checkedId)
    }
}

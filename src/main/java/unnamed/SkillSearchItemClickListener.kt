/*
 * Picking a suggestion from the skill search adds it to the dialog's selected skills unless its id
 * is already there; in that case a failure toast is shown instead. Either way, the search box is
 * cleared and setCancel is called on the data helper.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse

class SkillSearchItemClickListener(private val dialog: OnboardSkillsBottomDialog) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

        val obj = parent?.getItemAtPosition(position) as ListResponse
        val skillId = obj.id
        val skillName = obj.name
        // selectedSkillIds is the duplicate guard, so it must stay in step with selectedSkills.
        if (!dialog.selectedSkillIds.contains(skillId)) {
            dialog.selectedSkillIds.add(skillId)
            // A fresh ListResponse is built with selected set to 1 rather than adding the
            // adapter's item.
            val skill = ListResponse()
            skill.id = skillId
            skill.name = skillName
            skill.selected = 1

            dialog.selectedSkills.add(skill)

            dialog.selectedSkillsAdapter.notifyDataSetChanged()
            dialog.updateSubmitButton()

        }else{

            val msg = dialog.activity.getString(R.string.act_skill_already_selected)
            NativeUtils.showFailureToast(msg, dialog.activity)
        }

        // Passing false clears the text without running the filter, so the suggestion list is not
        // requeried.
        dialog.findViewById<AutoCompleteTextView>(R.id.et_search)?.setText("", false)
        dialog.heptagonDataHelper.setCancel()

    }
}

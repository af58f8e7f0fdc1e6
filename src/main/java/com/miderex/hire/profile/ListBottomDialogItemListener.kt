/*
 * Applies the qualification picked at an adapter position to AddEducationActivity and clears every
 * field that depended on the previous choice.
 */
package com.miderex.hire.profile

import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R

class ListBottomDialogItemListener(private val activity: AddEducationActivity) :
    OnRecycleViewItemClickListener {
    override fun onItemClick(adapterPosition: Int) {
        // The position is used directly as an index into highestEducationList, so the list shown
        // to the user has to follow that list's order.
        activity.selectedEducationId = activity.highestEducationList[adapterPosition].id.toInt()
        activity.findViewById<TextView>(R.id.tv_qualification).text =
            activity.highestEducationList[adapterPosition].name
        activity.instituteFlag = activity.highestEducationList[adapterPosition].instituteFlag == "Y"
        activity.selectedPriorityFlag = activity.highestEducationList[adapterPosition].priorityFlag
        activity.selectedEducationName = activity.highestEducationList[adapterPosition].name
        // Clearing et_school fires its watcher, which calls updateSaveButton. Because the school
        // text is now empty, save turns off and the back confirmation is turned on. The year,
        // degree and educationId are also cleared.
        activity.findViewById<AutoCompleteTextView>(R.id.et_school).setText("")
        activity.findViewById<AutoCompleteTextView>(R.id.et_degree).setText("")
        activity.findViewById<TextView>(R.id.tv_pass_year).text = ""
        activity.yearPassing = ""
        activity.heptagonDataHelper.setCancel()
        activity.degree = ""
        activity.educationId = 0
        // Runs last so that the layout matches the new instituteFlag.
        activity.updateInstituteFields(activity.instituteFlag)
    }
}

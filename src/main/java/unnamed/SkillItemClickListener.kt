package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.utility.setReportPageSize

// Opens the skill dialog for a picked search result unless the skill is already added
class SkillItemClickListener(
    private val activity: ExperienceDetailsActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        adapterView?.getItemAtPosition(position).let { item ->
            val responseData = item as ListResponse
            activity.heptagonDataHelper.setCancel()

            val idOfSkill = responseData.id
            val skillName = responseData.name
            // This is set before the duplicate check, so it stays true even when the skill is
            // rejected.
            activity.interestFromSearch = true

            // Duplicates are found by comparing ids across selectedRoles. A match shows "Already
            // Added" and opens no dialog.
            val resp = activity.selectedRoles.map { it.id }
            if (resp.contains(idOfSkill)) {
                NativeUtils.showFailureToast("Already Added", activity)
            } else {
                // The skills dialog of the screen, with the "INTEREST" type.
                activity.getFresherSkills(idOfSkill, skillName, "INTEREST")
            }
        }
    }
}

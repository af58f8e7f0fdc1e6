/*
 * When a job role is picked from the list, rejects a role that is already chosen; otherwise it
 * opens the skills sheet in INTEREST mode for that role and marks the back dialog as needed.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.SkillsDialogCallback
import com.miderex.hire.profile.PreferredJobRolesActivity
import com.miderex.hire.utility.setReportPageSize

class JobRoleSkillClickListener(private val activity : PreferredJobRolesActivity):AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val jobBean = parent?.getItemAtPosition(position) as ListResponse
        activity.heptagonDataHelper.setCancel()
        // Interest mode is switched on before the duplicate check, so it stays on even when the
        // role is rejected.
        activity.isInterestMode = true
        // Duplicates are detected by comparing ids with the selected roles, not names.
        val addJobRoleIndex = activity.selectedRoles.map { data -> data.id }.contains(jobBean.id)

        if (addJobRoleIndex) {
            NativeUtils.showFailureToast("Already Added", activity)
        } else {
                val skillsDialog = OnboardSkillsBottomDialog(activity, "INTEREST", jobBean.id,
                    jobBean.name, SkillsDialogCallback("INTEREST", activity, jobBean.id, jobBean.name))
                skillsDialog.setReportPageSize()
                skillsDialog.show()
                activity.showBackDialog = true
            }
        }
}

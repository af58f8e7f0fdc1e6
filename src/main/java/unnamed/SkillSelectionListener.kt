/*
 * When a skill is chosen on the experience screen, calls setCancel on the data helper and opens
 * the skills sheet in EXPERIENCE mode for it; unlike the job-role picker, it has no duplicate
 * check.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.SkillsDialogCallback
import com.miderex.hire.utility.setReportPageSize

class SkillSelectionListener(private val activity: ExperienceDetailsActivity):AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The clicked item must be a ListResponse; its id and name feed both the sheet and its
        // callback.
        val jobBean = parent?.getItemAtPosition(position) as ListResponse
        activity.heptagonDataHelper.setCancel()
        val skillsDialog = OnboardSkillsBottomDialog(activity,
            "EXPERIENCE", jobBean.id, jobBean.name,
            SkillsDialogCallback(activity, jobBean.name,  jobBean.id))

        skillsDialog.setReportPageSize()
        skillsDialog.show()
    }

}

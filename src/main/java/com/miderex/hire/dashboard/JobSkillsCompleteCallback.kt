/*
 * When the skills dialog completes, job configuration is fetched again with flags true,false, then
 * the dialog closes.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.dashboard.skills.JobListSkillsBottomDialog

class JobSkillsCompleteCallback(private val fragment: HomeNewFragment): JobListSkillsBottomDialog.JobSkillsDialogCallback{
    override fun onComplete(dialog:JobListSkillsBottomDialog) {
        fragment.fetchJobConfiguration(true,false)
        dialog.dismiss()
    }
}

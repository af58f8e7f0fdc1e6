/*
 * Routes a tapped strip by its stripType. A profile picture upload strip opens the fragment's
 * upload dialog, wizard launches ProfileWizardActivity, and any other type goes to
 * ProjectUtils.redirect.
 */
package com.miderex.hire.dashboard

import android.content.Intent

import com.miderex.hire.adapters.VideoStripPageAdapter
import com.miderex.hire.models.StripListDetails
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.utility.ProjectUtils

class StripItemCallback(
    private val context: ProfileFragment
) : VideoStripPageAdapter.videoStripCallback {
    override fun onClickStrip(stripData: StripListDetails.StripList) {
        when (stripData.stripType) {
            "profile_picture_upload" -> context.showProfilePicUploadDialog()
            "wizard" -> {
                val intent = Intent(context.activity, ProfileWizardActivity::class.java)
                // Sets FROM to "strip" as the launch source, then launches through the fragment's
                // refreshIntent.
                intent.putExtra("FROM", "strip")
                context.refreshIntent.launch(intent)
            }
            else -> ProjectUtils.redirect(context.dashboardActivity, -1, stripData, context.dataStore)
        }
    }
}

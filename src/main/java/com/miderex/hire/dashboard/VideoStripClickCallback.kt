/*
 * On a video strip tap, logs a VideoStrip click analytics event and records the strip by its
 * stripMasterId. It then passes the strip, -1 and the data store to ProjectUtils.redirect.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.adapters.VideoStripPageAdapter
import com.miderex.hire.models.StripListDetails
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.ProjectUtils

class VideoStripClickCallback(private val homeFragment: HomeFragment) : VideoStripPageAdapter.videoStripCallback {
    override fun onClickStrip(stripData: StripListDetails.StripList) {
        CommonActivity.logAnalyticsEvent(
            "VideoStrip",
            "button",
            "Clicks",
            homeFragment.dashboardActivity
        )
        ProjectUtils.callVideoStripTrack(homeFragment.dashboardActivity, stripData.stripMasterId)
        ProjectUtils.redirect(homeFragment.dashboardActivity, -1, stripData, homeFragment.dataStore)
    }
}

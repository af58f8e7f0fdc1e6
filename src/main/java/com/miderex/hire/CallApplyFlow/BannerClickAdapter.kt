/*
 * Routes banner taps on the pre-screen result screen: a regular banner relaunches the dashboard
 * and closes this screen, while a rating banner opens the activity's rating sheet.
 */
package com.miderex.hire.CallApplyFlow

import android.content.Intent

import com.miderex.hire.adapters.BannerAdapter
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.BannerModal
import com.miderex.hire.utility.DataStore

class BannerClickAdapter(
    private val activity: CallHrPreScreenResultActivity,
    bannerList: ArrayList<BannerModal.Banners>,
    store: DataStore
) : BannerAdapter(bannerList, activity, store) {
    override fun onBannerClick() {
        val dashboard = Intent(activity, DashboardActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK with CLEAR_TASK discards the existing task stack so the dashboard starts as
            // the only activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("FROM_NOTIFICATION", "1")
        }
        activity.startActivity(dashboard)
        activity.finish()
    }

    override fun onRatingBannerClick() {
        activity.openRatingSheet()
    }
}

/*
 * Turns taps on the home screen's custom banner strip into an analytics event plus a redirect,
 * reading the banner list, activity and data store from the HomeNewFragment it was built with.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.adapters.CustomBannerAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.ProjectUtils
import java.util.HashMap

internal class BannerStripClickListener(private val fragment: HomeNewFragment) :
    CustomBannerAdapter.CustomBannerCallback {
    override fun onClickStrip(position: Int) {
        // Positions at or past the list size, and items whose item_type is not "BANNER", are
        // ignored with no tracking and no redirect.
        if (position < fragment.customBanners.size) {
            if (fragment.customBanners[position].item_type == "BANNER") {
                val eventProperties: MutableMap<String, String> =
                    HashMap()
                eventProperties["BannerName"] = fragment.customBanners[position].banner_title
                CommonActivity.cleverTapEventTracking(
                    "CustomBanners",
                    eventProperties, fragment.dashboardActivity
                )
                ProjectUtils.redirect(
                    fragment.dashboardActivity, 0,
                    fragment.customBanners[position].banner_type,
                    fragment.customBanners[position].bannerData, fragment.dataStore
                )
            }
        }
    }
}

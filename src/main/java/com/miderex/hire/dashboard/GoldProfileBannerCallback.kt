/*
 * Forwards a tap on a gold banner to the fragment. The tapped banner's first bannerDetail entry
 * goes to redirectBannerClick, and a Profile_Banner event then records its bannerType. position
 * must be a valid index of goldBannerList, and bannerDetail must be non-empty.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.profile.adapters.ProfileGoldDashAdapter

class GoldProfileBannerCallback(
    private val context: ProfileFragment,
    private val goldBannerList: ArrayList<ProfileResult.Result.BannerInfo>
) : ProfileGoldDashAdapter.GoldDashCallback {
    override fun onClick(position: Int) {
        context.redirectBannerClick(goldBannerList[position].bannerDetail[0])
        context.logEvents("Profile_Banner", "banner_type", goldBannerList[position].bannerType)
    }
}

/*
 * Loads top employers into the older home's list, replacing its contents on a case-insensitive
 * success. It then requests custom banners on the first page or re-sorts employers on later pages.
 * Failures change nothing.
 */
package com.miderex.hire.dashboard

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.TopEmployerResponse
import com.miderex.hire.utility.Constants

class TopEmployersCallback(
    private val homeFragment: HomeFragment
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        // GsonFactory.newGson receives the raw response and the "data" key.
        val mgr = GsonFactory.newGson(data, "data")
        val result: TopEmployerResponse? =
            mgr.fromJson(NativeUtils.getJsonReader(data), TopEmployerResponse::class.java)
        if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            // Clearing first keeps only this reply's employers.
            homeFragment.topEmployers.clear()
            homeFragment.topEmployers.addAll(result.topEmployers)
            // pageIndex 1 is the only value that triggers the banner request.
            if (homeFragment.pageIndex == 1) {
                homeFragment.callCustomBannersList()
            } else {
                homeFragment.topEmployerSorting()
            }
        }
    }

    override fun onFailure(error: String) {

    }
}

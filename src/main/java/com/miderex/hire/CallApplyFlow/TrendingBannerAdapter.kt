/*
 * Shows trending skill banners through TrendinAdapter, passing "2" unchanged, and ignores banner
 * taps.
 */
package com.miderex.hire.CallApplyFlow

import com.miderex.hire.adapters.TrendinAdapter
import com.miderex.hire.models.SkillRecommendBucket

class TrendingBannerAdapter(activity: CallHrPreScreenResultActivity, bannerList: ArrayList<SkillRecommendBucket.SkillBanner>) : TrendinAdapter(bannerList, activity,"2") {
    override fun onTrendingBannerClick(type: String) {

    }
}

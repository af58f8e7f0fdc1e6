package com.miderex.hire.dashboard

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.ReferralCampaignResponse
import com.miderex.hire.utility.Constants

/**
 * Parses the reveal-scratch-card response as ReferralCampaignResponse. A null parse result is skipped before the
 * success flag is read.
 */
class RevealScratchCardCallback: HeptagonCallBack {
    override fun onSuccess(data: String) {
        val referCamp2: ReferralCampaignResponse? = Gson().fromJson(
            NativeUtils.getJsonReader(data),
            ReferralCampaignResponse::class.java)
        if (referCamp2 != null) referCamp2.success.equals(
            Constants.RESPONSE.SUCCESS,
            true
        )
    }

    override fun onFailure(error: String) {
    }


}

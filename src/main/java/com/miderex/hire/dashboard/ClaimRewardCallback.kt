/*
 * Handles the claim-reward response. It parses the body into a ClaimReward. When the success flag
 * matches, it marks the scratch claim as "Y" and opens the returned payment link in a browser
 * through the dashboard activity.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.ClaimReward
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import unnamed.GsonFactory

class ClaimRewardCallback(private val dialog: Dialog, private val referFragment: ReferFragment) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        val gson = GsonFactory.create(dialog)
        val claimReward = gson.fromJson(
            NativeUtils.getJsonReader(data),
            ClaimReward::class.java
        )
        // The success comparison ignores case. A null parse or any other flag value leaves session
        // state unchanged.
        if (claimReward != null && claimReward.success.equals(Constants.RESPONSE.SUCCESS , true)) {
            HepSessionConstants.CLAIM_SCRATCH = "Y"
            NativeUtils.openChromeBrowserApp(referFragment.dashboardActivity,claimReward.paymentLink)
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }
}

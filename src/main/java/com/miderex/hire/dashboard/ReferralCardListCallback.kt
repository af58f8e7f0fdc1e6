/*
 * Fills the referral screen from the campaign response. The progress dialog, if any, is dismissed
 * on either outcome, and the body is parsed with Gson. On a success flag, the totals, headers,
 * links, banner, descriptions and both card lists are copied into the fragment. Each list is
 * replaced in place, then its populate method is called to rebind it.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ReferralCampaignResponse
import com.miderex.hire.utility.Constants

class ReferralCardListCallback(private val dialog: Dialog?, private val referFragment: ReferFragment) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        dialog?.dismiss()
        val gson = Gson()
        val referFriend =
            gson.fromJson(NativeUtils.getJsonReader(data), ReferralCampaignResponse::class.java)

        // A null parse or a non-success flag leaves every view and list as it was.
        if (referFriend != null) {
            if (referFriend.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                referFragment.tvReferred.text = referFriend.totalReferred
                referFragment.tvEarned.text = referFragment.dashboardActivity.getString(R.string.Rs)+referFriend.totalEarned
                referFragment.tvHeadRefer1.text = referFriend.headerText1
                referFragment.tvHeadRefer2.text = referFriend.headerText2

                referFragment.jobListButtonLink = referFriend.jobListButtonLink
                referFragment.howItWorkLink = referFriend.howItWorkLink

                Glide.with(referFragment.dashboardActivity).load(referFriend.topBanner)
                    .into(referFragment.ivReferralBanner)

                referFragment.tvActiveCardDesc.text = referFriend.unlockDescription
                // A description that is empty or only whitespace hides its text view, so no blank
                // gap is shown.
                referFragment.tvActiveCardDesc.visibility = if(referFriend.unlockDescription.trim().isEmpty()) View.GONE else View.VISIBLE
                referFragment.tvUpcomingCardDesc.text = referFriend.upcomingDescription
                referFragment.tvUpcomingCardDesc.visibility = if(referFriend.upcomingDescription.trim().isEmpty()) View.GONE else View.VISIBLE
                // Clearing before adding makes a repeat load replace the cards instead of
                // appending duplicates, and populate runs only after the new data is in.
                referFragment.unlockCardList.clear();
                referFragment.unlockCardList.addAll(referFriend.unlockCardList)
                referFragment.populateActiveCardList();

                referFragment.upcomingCardList.clear();
                referFragment.upcomingCardList.addAll(referFriend.upcomingCardList)
                referFragment.populateUpcomingCardList()

                if(referFriend.showRatingPopup.equals("Y")){
                   referFragment.bottomSheetSetUp()
                }
            }
        }
    }

    override fun onFailure(error: String) {
        dialog?.dismiss()
    }
}

/*
 * Routes the base adapter's card actions to the referral fragment. Each action first logs an
 * analytics click event, then drives the fragment's views or API calls. Claiming stores the card
 * id and asks the fragment to call the claim API. Opening a scratch card or an unlocked card fills
 * and shows an overlay layout, then loads its image through Glide into a target that writes back
 * into the fragment.
 */
package com.miderex.hire.dashboard

import android.view.View
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.adapters.ActiveCardAdapter
import com.miderex.hire.models.ReferralCampaignResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore

class ReferActiveCardAdapter(
    private val referFragment: ReferFragment,
    unlockCardList: ArrayList<ReferralCampaignResponse.UnlockCardList>,
    dashboardActivity: DashboardActivity,
    dataStore: DataStore
) : ActiveCardAdapter(
    unlockCardList,
    dashboardActivity,
    dataStore
) {

    override fun claimRewardCard(cardId: String) {
        CommonActivity.logAnalyticsEvent("ReferralNew_ClaimCard",
            "button",
            "clicks",
            referFragment.dashboardActivity)
        // The id is stored first so that it is already on the fragment when claimRewardApi runs.
        referFragment.cardId = cardId
        referFragment.claimRewardApi();
    }

    override fun openScratchCard(image: String, amountEarn: String, referralCount: String, cardId: String) {

        CommonActivity.logAnalyticsEvent("ReferralNew_ScratchCard",
            "button",
            "clicks",
            referFragment.dashboardActivity)

        referFragment.cardId = cardId
        referFragment.winStatus = amountEarn
        // Every outcome-dependent view is hidden first, so a card opened after an earlier one
        // starts from a known state.
        referFragment.flBetterLuck.visibility = View.GONE
        referFragment.flCashCard.visibility = View.GONE
        referFragment.tvScratchDesc.visibility = View.VISIBLE
        referFragment.tvScratchTitle.visibility = View.VISIBLE
        referFragment.tvTncScratch.visibility = View.GONE
        referFragment.tvClaimNow.visibility = View.GONE
        referFragment.tvCash.text = referFragment.dashboardActivity.getString(R.string.Rs) + amountEarn
        referFragment.tvScratchDesc.text = "You earned a scratch card for referring ${referralCount} friends"
        referFragment.tvScratchTitle.text = "Congratulations!"
        // An amount of exactly "0" (case-insensitive compare) selects the better-luck panel. Any
        // other text, e.g. "50", shows the cash card instead.
        if (amountEarn.equals("0", true)) {
            referFragment.flBetterLuck.visibility = View.VISIBLE
            referFragment.flCashCard.visibility = View.GONE
        } else {
            referFragment.flCashCard.visibility = View.VISIBLE
            referFragment.flBetterLuck.visibility = View.GONE
        }

        // The overlay is shown before the image arrives; OpenScratchCardTarget fills the scratch
        // surface when Glide delivers it.
        referFragment.llScratchLayout.visibility = View.VISIBLE

        //Scratch card image

        Glide.with(referFragment.dashboardActivity).load(image)
            .into(OpenScratchCardTarget(referFragment))

    }

    //unlocked Active card layout

    override fun unlockedActiveCard(cardBackImage: String, cardAmount: String, cardDisplayText: String, unlockText: String) {

        CommonActivity.logAnalyticsEvent("ReferralNew_LockedCard",
            "button",
            "clicks",
            referFragment.dashboardActivity)
        referFragment.tvUnlockActiveWinHeader.text = cardDisplayText
        referFragment.tvUnlockActiveWinAmount.text = referFragment.dashboardActivity.getString(R.string.Rs) + cardAmount
        referFragment.llUnlockedActiveCard.visibility = View.VISIBLE;
        referFragment.tvUnlockDesctext.text = unlockText;

        Glide.with(referFragment.dashboardActivity).load(cardBackImage)
            .into(UnlockedActiveCardTarget(referFragment))
    }
}

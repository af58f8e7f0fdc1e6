/*
 * Maps the referral campaign screen response: summary totals, header and description texts, links,
 * a banner and a rating-popup flag, plus two card lists. Upcoming cards carry only display data,
 * while unlock cards add an unlock image, earnings, and scratch, claim and unlock state. All
 * values, amounts and flags included, are held as strings and no getter transforms them, so
 * parsing and comparison are left to callers.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferralCampaignResponse {

    /**
     * Because every property has a default and the class has a no-argument constructor, a key
     * missing from the JSON leaves that field at its empty-string default.
     */
    @Expose
    @SerializedName("success")
    var success: String = ""

    @Expose
    @SerializedName("TotalReferred")
    var totalReferred: String = ""

    @Expose
    @SerializedName("TotalEarned")
    var totalEarned: String = ""

    @Expose
    @SerializedName("HeaderText1")
    var headerText1: String = ""

    @Expose
    @SerializedName("HeaderText2")
    var headerText2: String = ""

    @Expose
    @SerializedName("JobListButtonLink")
    var jobListButtonLink: String = ""

    @Expose
    @SerializedName("UpcomingDescription")
    var upcomingDescription: String = ""

    @Expose
    @SerializedName("UnlockDescription")
    var unlockDescription: String = ""

    @Expose
    @SerializedName("HowItWorkLink")
    var howItWorkLink: String = ""

    @Expose
    @SerializedName("TopBanner")
    var topBanner: String = ""

    /**
     * A flag held as text; callers decide which string value shows the popup.
     */
    @Expose
    @SerializedName("ShowRatingPopup")
    var showRatingPopup: String = ""

    /**
     * Both lists start empty, so an absent key yields an empty list rather than null.
     */
    @Expose
    @SerializedName("UpcomingCardList")
    var upcomingCardList: ArrayList<UpcomingCardList> = ArrayList()

    @Expose
    @SerializedName("UnlockCardList")
    var unlockCardList: ArrayList<UnlockCardList> = ArrayList()

    inner class UpcomingCardList {

        @Expose
        @SerializedName("CardId")
        var cardId: String = ""

        @Expose
        @SerializedName("CardImage")
        var cardImage: String = ""

        @Expose
        @SerializedName("CardDisplayText")
        var cardDisplayText: String = ""

        @Expose
        @SerializedName("CardHoverText")
        var cardHoverText: String = ""

        @Expose
        @SerializedName("CardAmount")
        var cardAmount: String = ""
    }

    /**
     * Repeats the upcoming card's fields and adds CardUnlockImage, but it is a separate class, so
     * a field added to one card shape is not mirrored in the other.
     */
    inner class UnlockCardList {

        @Expose
        @SerializedName("CardId")
        var cardId: String = ""

        @Expose
        @SerializedName("CardImage")
        var cardImage: String = ""

        @Expose
        @SerializedName("CardUnlockImage")
        var cardUnlockImage: String = ""

        @Expose
        @SerializedName("CardDisplayText")
        var cardDisplayText: String = ""

        @Expose
        @SerializedName("CardHoverText")
        var cardHoverText: String = ""

        @Expose
        @SerializedName("CardAmount")
        var cardAmount: String = ""

        @Expose
        @SerializedName("AmountEarned")
        var amountEarned: String = ""

        /**
         * Scratched, Claimed and Unlock are state flags kept as strings, each paired with an icon,
         * date or display text from the same card.
         */
        @Expose
        @SerializedName("Scratched")
        var scratched: String = ""

        @Expose
        @SerializedName("TrophyIcon")
        var trophyIcon: String = ""

        @Expose
        @SerializedName("EarnMessage")
        var earnMessage: String = ""

        @Expose
        @SerializedName("ScratchIcon")
        var scratchIcon: String = ""

        @Expose
        @SerializedName("ReferralCount")
        var referralCount: String = ""

        @Expose
        @SerializedName("Claimed")
        var claimed: String = ""

        @Expose
        @SerializedName("ClaimedOn")
        var claimedOn: String = ""

        @Expose
        @SerializedName("ClaimText")
        var claimText: String = ""

        @Expose
        @SerializedName("Unlock")
        var unlock: String = ""

        @Expose
        @SerializedName("UnlockText")
        var unlockText: String = ""
    }
}

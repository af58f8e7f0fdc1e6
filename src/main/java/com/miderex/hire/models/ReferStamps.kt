/*
 * Gson model for a referral-stamp response. Its scalar fields are plain strings that default to
 * empty, and it holds three lists of nested stamp objects. Only the @Expose-marked fields are
 * mapped, each to the JSON key named in its @SerializedName.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ReferStamps {
    @SerializedName("success")
    @Expose
    var success = ""

    @SerializedName("DisplayText")
    @Expose
    var displayText = ""



    /**
     * NoOfReferrals, like Unlocked below, is kept as a raw string, so any number or flag it
     * carries is not checked here.
     */
    @SerializedName("NoOfReferrals")
    @Expose
    var noOfReferrals = ""

    @SerializedName("JobListButtonLink")
    @Expose
    var jobListButtonLink = ""

    @SerializedName("PlaystoreFeedback")
    @Expose
    var playstoreFeedback = ""

    /**
     * Gson fills this list from either a ReferStampDetails or a ReferStamp key, so both response
     * shapes land in the same field.
     */
    @SerializedName(value = "ReferStampDetails", alternate = ["ReferStamp"])
    @Expose
    var stampsList: ArrayList<StampDetails> = arrayListOf()

    /**
     * Skill stamps reuse StampDetails, so both lists share one set of stamp fields.
     */
    @SerializedName("SkillStamp")
    @Expose
    var skillStampsList: ArrayList<StampDetails> = arrayListOf()

    @SerializedName("RecentUnlocks")
    @Expose
    var recentUnlockList: ArrayList<StampUnlock> = arrayListOf()




    inner class StampDetails {
        @SerializedName("StampId")
        @Expose
        var stampId = ""

        @SerializedName("StampName")
        @Expose
        var stampName = ""

        @SerializedName("Description")
        @Expose
        var description = ""

        @SerializedName("UnlockText")
        @Expose
        var unlockText = ""

        @SerializedName("Icon")
        @Expose
        var icon = ""

        @SerializedName("Unlocked")
        @Expose
        var unlocked = ""

        @SerializedName("UnlockedDate")
        @Expose
        var unlockedDate = ""
    }

    /**
     * Recent unlocks carry only the id, icon and name subset of a stamp's fields.
     */
    inner class StampUnlock {
        @SerializedName("StampId")
        @Expose
        var stampId = ""

        @SerializedName("Icon")
        @Expose
        var icon = ""

        @SerializedName("StampName")
        @Expose
        var stampName = ""
    }
}

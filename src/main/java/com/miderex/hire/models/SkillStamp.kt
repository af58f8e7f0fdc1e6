/*
 * Models a Gson-parsed listing of skill stamps: page text plus one list of badge entries, each
 * carrying the stamp's display, test and cooling-period data as plain Strings that callers
 * interpret.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SkillStamp {
    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("PageHeading")
    @Expose
    var pageHeading: String = ""

    @SerializedName("PageDescription")
    @Expose
    var pageDescription: String = ""

    /**
     * Gson fills the list from SkillBadgeList or SkillBatchDetail, so both response shapes share
     * one entry type. If neither key appears, the empty list from the initializer remains.
     */
    @SerializedName("SkillBadgeList", alternate = arrayOf("SkillBatchDetail"))
    @Expose
    var stampsList = arrayListOf<SkillBadgeList>()

    /**
     * Declared as a nested class rather than an inner one, so it can be constructed without an
     * enclosing SkillStamp instance.
     */
    class SkillBadgeList {
        @SerializedName("StampId")
        @Expose
        var stampId: String = ""

        @SerializedName("StampName")
        @Expose
        var stampName: String = ""

        // Both icons are stored, and nothing in this class chooses between them.
        @SerializedName("ActiveIcon")
        @Expose
        var activeIcon: String = ""

        @SerializedName("InactiveIcon")
        @Expose
        var inactiveIcon: String = ""

        @SerializedName("NumberOfQuestion")
        @Expose
        var numberOfQuestion: String = ""

        @SerializedName("TestClear")
        @Expose
        var testClear: String = ""

        @SerializedName("ClearedOn")
        @Expose
        var clearedOn: String = ""

        /** "Y" when the user's plan covers this stamp's test. */
        @SerializedName("IsSubscribed")
        @Expose
        var isSubscribed: String = ""

        @SerializedName("Role")
        @Expose
        var role: String = ""

        @SerializedName("Duration")
        @Expose
        var duration: String = ""

        @SerializedName("Tips")
        @Expose
        var tips: String = ""

        @SerializedName("Description")
        @Expose
        var description: String = ""

        @SerializedName("CoolingPeriodComplete")
        @Expose
        var coolingPeriodComplete: String = ""

        @SerializedName("CoolingPeriod")
        @Expose
        var coolingPeriod: String = ""

        @SerializedName("Unit")
        @Expose
        var unit: String = ""
    }
}

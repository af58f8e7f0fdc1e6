/*
 * Gson response model for a stamp test: a success value and heading, plus a list of stamp batch
 * details and a list of brands, each field bound to its JSON key by @SerializedName. Each class
 * has a no-argument constructor, so a key missing from the JSON leaves the field's initial empty
 * value or empty list. @Expose matters only when Gson is built to exclude fields without it.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StampTest {
    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("Heading")
    @Expose
    var heading: String = ""

    @SerializedName("SkillBatchDetail")
    @Expose
    var batchDetail = ArrayList<SkillBatchDetail>()

    @SerializedName("SkillBrandDetail")
    @Expose
    var skillBrandArray = ArrayList<SkillBrand>()

    /**
     * Declared nested, like SkillBrand, so no instance holds an enclosing StampTest.
     */
    class SkillBatchDetail {

        @SerializedName("StampId")
        @Expose
        var stampId: String = ""

        @SerializedName("StampName")
        @Expose
        var stampName: String = ""

        @SerializedName("ActiveIcon")
        @Expose
        var activeIcon: String = ""

        @SerializedName("InactiveIcon")
        @Expose
        var inactiveIcon: String = ""

        @SerializedName("NumberOfQuestion")
        @Expose
        var numberOfQuestion: String = ""

        @SerializedName("Duration")
        @Expose
        var duration: String = ""

        @SerializedName("Tips")
        @Expose
        var tips: String = ""

        @SerializedName("Role")
        @Expose
        var role: String = ""

        @SerializedName("Description")
        @Expose
        var description: String = ""

        @SerializedName("CoolingPeriodComplete")
        @Expose
        var coolingPeriodComplete: String = ""

        // Unlike the other fields this is read as an Int, so a missing key leaves 0.
        @SerializedName("CoolingPeriod")
        @Expose
        var coolingPeriod: Int = 0

        @SerializedName("Unit")
        @Expose
        var unit: String = ""

    }

    class SkillBrand {

        @SerializedName("BrandName")
        @Expose
        var brandName: String = ""

        @SerializedName("BrandLogo")
        @Expose
        var brandLogo: String = ""

        /**
         * Gson matches the JSON key ClickLinkType, not the Kotlin property name type.
         */
        @SerializedName("ClickLinkType")
        @Expose
        var type: String = ""

        @SerializedName("ClickLink")
        @Expose
        var clickLink: String = ""

    }
}

/*
 * Holds the job-list settings payload parsed from JSON by Gson: top-level flags, counts and text,
 * plus lists of sort options, filters, filter groups, reasons and in-app campaigns. Each
 * property's getter passes the stored field through a PojoUtils check, or swaps a null list for an
 * empty one, so callers read these values rather than raw fields. Nested types are inner classes,
 * so each instance holds a reference to an enclosing JobInfoResponse.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.io.Serializable

/**
 * Initial values such as "N" or 0 come from the no-argument constructor and stay in place for any
 * key the JSON omits.
 */
class JobInfoResponse : Serializable {
    @Expose
    @SerializedName("enableStrip")
    var enableStrip = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("skillUpdateCountFresher")
    var skillUpdateCountFresher = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("skillUpdateCount")
    var skillUpdateCount = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("success")
    var success = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("interviewFeedback")
    var interviewFeedback = ""
        get() = PojoUtils.checkResult(field)

    // Gson may leave list fields null when the key is missing or null in the JSON
    @Expose
    @SerializedName("interviewFeedbackQuestions")
    var interviewFeedbackQues = ArrayList<InterviewQuestion.InterviewFeedbackQues>()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("minimumJobStrip")
    var minimumJobStrip = ""
        get() = PojoUtils.checkResult(field)
    @Expose
    @SerializedName("showLanguagePopup")
    var showLangPopup = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("referralLink")
    var referralLink = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("profilePageType")
    var profilePageType = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("passportPageType")
    var passportPageType = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("showStrip")
    var showStrip = "N"
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("showStories")
    var storiesFlag = "N"
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("customBannersFlag")
    var customBanners = "N"
        get() = PojoUtils.checkResult(field)

    /**
     * Unlike the other "N"-defaulted flags, this one goes through checkResultFlag instead of
     * checkResult.
     */
    @Expose
    @SerializedName("showSkillPopup")
    var showSkillPopup = "N"
        get() = PojoUtils.checkResultFlag(field)

    @Expose
    @SerializedName("joblistText")
    var joblistText = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("languageVersion")
    var languageVersion = ""
        get() = PojoUtils.checkResult(field)

    /**
     * The fallback list is created on each read and never stored in the field, so items added to
     * it are lost while the field stays null.
     */
    @Expose
    @SerializedName("sorting")
    var sorting = ArrayList<Sorting>()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("additionalFilters")
    var additionalFilters = ArrayList<AdditionalFilters>()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("additionalFiltersV2")
    var additionalFiltersV2 = ArrayList<AdditionalFiltersV2>()
        get() = field ?: ArrayList()

    /**
     * Gson reads either "Reasons" or "reasons" from the JSON but always writes "Reasons" when
     * serializing.
     */
    @Expose
    @SerializedName("Reasons", alternate = ["reasons"])
    var reasonsList = ArrayList<Reasons>()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("inAppCampaign")
    var inAppCampaign = ArrayList<InAppCampaign>()
        get() = field ?: ArrayList()

    /**
     * One sort option; selected arrives from the server, while default has no Gson annotations.
     */
    inner class Sorting : Serializable {
        @Expose
        @SerializedName("sortBy")
        var sortBy = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("description")
        var description = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("selected")
        var selected = "N"
            get() = PojoUtils.checkResult(field)

        // No PojoUtils getter guards this value, so it reads back exactly what was last assigned.
        var default = "N"

        // The string form is the sortBy key, so any code that prints or lists a Sorting shows that
        // key.
        override fun toString(): String {
            return sortBy
        }
    }

    /**
     * A named group of filters; isMultiple and isSeparate are kept as integers, not the "N"-style
     * strings used elsewhere.
     */
    inner class AdditionalFiltersV2 : Serializable {
        @Expose
        @SerializedName("isMultiple")
        var isMultiple = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("isSeparate")
        var isSeparate = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("groupName")
        var groupName = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("groupDescription")
        var groupDescription = ""
            get() = PojoUtils.checkResult(field)

        /**
         * Holds the same AdditionalFilters type as the top-level additionalFilters list, so a
         * filter reads the same whether it is grouped or not.
         */
        @Expose
        @SerializedName("filterList")
        var filterList = ArrayList<AdditionalFilters>()
            get() = field ?: ArrayList()
    }

    /**
     * One selectable filter, with its identity and display fields filled from JSON.
     */
    inner class AdditionalFilters : Serializable {
        @Expose
        @SerializedName("id")
        var id = 0
            get() = PojoUtils.checkResultAsInt(field)

        /**
         * Has no Gson annotations, so it starts at 0 on each new instance and is changed only by
         * app code, yet its getter still applies the integer check.
         */
        var isSelected = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("type")
        var type = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("description")
        var description = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("icon")
        var icon = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("display_text")
        var display_text = ""
            get() = PojoUtils.checkResult(field)
    }

    /**
     * Matches the capitalised "ReasonId" and "Reason" keys; unlike Sorting and the filter types,
     * it does not implement Serializable.
     */
    inner class Reasons {
        @Expose
        @SerializedName("ReasonId")
        var reasonId = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Reason")
        var reason = ""
            get() = PojoUtils.checkResult(field)
    }

    /**
     * One in-app campaign entry: identifiers, an action, a web page URL and a banner, each a
     * string run through the same PojoUtils check.
     */
    inner class InAppCampaign {
        @Expose
        @SerializedName("campaignId")
        var campaignId = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("campaign")
        var campaign = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("action")
        var action = ""
            get() = PojoUtils.checkResult(field)
        @Expose
        @SerializedName("webPageUrl")
        var webPageUrl = ""
            get() = PojoUtils.checkResult(field)
        @Expose
        @SerializedName("banner")
        var banner = ""
            get() = PojoUtils.checkResult(field)


    }
}

/*
 * Holds one course record as Gson maps it from JSON by the SerializedName keys, with payment,
 * completion and progress values grouped in the nested SubscriptionDetails. Each scalar is read
 * through a PojoUtils check: integers through checkResultAsInt and text through checkResult, so
 * callers get the checked value, not the raw backing field. The two lists and the nested object
 * fall back to new empty instances when Gson has stored a JSON null. MyCoursesResult holds lists
 * of these items.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.LanguageResult
import com.miderex.hire.utility.PojoUtils

class CourseItem {

    @SerializedName("stamp_id")
    @Expose
    var stamp_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("certificate")
    @Expose
    var certificate: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("difficulty_level_id")
    @Expose
    var difficulty_level_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("course_completed_users_count")
    @Expose
    var course_completed_users_count: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("title")
    @Expose
    var title = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("about")
    var about: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("description")
    var description: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("banner_url")
    @Expose
    var banner_url: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("external_redirect_url")
    @Expose
    var external_redirect_url: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("external_redirection_type")
    @Expose
    var external_redirection_type: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("difficulty_level_text")
    @Expose
    var difficulty_level_text: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("course_type")
    @Expose
    var course_type: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Gson fills this from either orginal_price or original_price; when serialising it writes the
     * first name, and if both keys appear, the one parsed later wins.
     */
    @SerializedName(value = "orginal_price", alternate = ["original_price"])
    @Expose
    var orginal_price: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("listing_price")
    @Expose
    var listing_price: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("total_users_learning_text")
    @Expose
    var total_users_learning_text: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("categoryTags")
    @Expose
    var categoryTags: ArrayList<String> = arrayListOf()
        get() {
            // Gson sets fields by reflection and ignores Kotlin's non-null type, so a JSON null is
            // stored here as null; the elvis then returns a new empty list that is not written
            // back, so anything added to it is lost.
            val p = field ?: arrayListOf()
            return p
        }

    @SerializedName("available_languages")
    @Expose
    var available_languages: ArrayList<LanguageResult> = arrayListOf()
        get() {
            val q = field ?: arrayListOf()
            return q
        }

    @SerializedName("subscription_details")
    @Expose
    var subscriptionDetails: SubscriptionDetails = SubscriptionDetails()
        get() {
            // Same guard for a JSON null subscription_details: the reader gets a new
            // SubscriptionDetails with default values, which is not stored in this item.
            val r = field ?: SubscriptionDetails()
            return r
        }

    /**
     * As an inner class, each instance keeps a reference to the CourseItem that created it.
     */
    inner class SubscriptionDetails {
        @SerializedName("payment_status")
        @Expose
        var payment_status: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("completion_status")
        @Expose
        var completion_status: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("subscribed")
        @Expose
        var subscribed: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("play_time")
        @Expose
        var play_time: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("progress_in_percent")
        @Expose
        var progress_in_percent: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("completed_at")
        @Expose
        var completed_at: String = ""
            get() = PojoUtils.checkResult(field)
    }
}

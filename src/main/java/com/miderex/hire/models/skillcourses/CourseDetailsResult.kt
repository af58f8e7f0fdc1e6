/*
 * Models the parsed reply for a single skill course: a success flag, the lesson being played with
 * its pricing, the lesson list, payment routing keys, subscription and skill status, and brand
 * entries. Gson fills the annotated fields by reflection, which can store null even in fields
 * Kotlin declares non-null. Most getters compensate: strings and ints go through PojoUtils before
 * being returned, and several object or list getters substitute a fresh default when the field is
 * null. The nested objects are inner classes, so each instance is tied to an enclosing instance;
 * SkillBrand alone is a plain nested class.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.LanguageResult
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

class CourseDetailsResult {
    @Expose
    @SerializedName("success")
    var success = ""
        get() = PojoUtils.checkResultFlag(field)

    @Expose
    @SerializedName("currentPlay")
    var currentPlay = CurrentPlay()

    /**
     * goldUser is an Int read through PojoUtils.checkResultAsInt, like the other numeric fields.
     */
    @Expose
    @SerializedName("goldUser")
    var goldUser = 0
        get() = PojoUtils.checkResultAsInt(field)

    /**
     * A null list returns a new empty ArrayList that is not stored back, so adding to it does not
     * change this object; assign a list first to keep changes.
     */
    @Expose
    @SerializedName("lessonsList")
    var lessonsList = ArrayList<SkillLessonList>()
        get() = if (field == null) ArrayList() else field

    @Expose
    @SerializedName("paymentInfo")
    var paymentInfo = PaymentInfo()

    /**
     * Same null rule as lessonsList: a null subscriptionDetails yields a fresh default on every
     * read, each with its own zero and empty values.
     */
    @Expose
    @SerializedName("subscriptionDetails")
    var subscriptionDetails = SubscriptionDetails()
        get() = if (field == null) SubscriptionDetails() else field

    @Expose
    @SerializedName("skillDetails")
    var skillDetails = SkillDetails()
        get() = if (field == null) SkillDetails() else field

    /**
     * Gson reads this list from either the SkillBrand or the SkillBrandDetail key and writes it
     * under SkillBrand; the default getter returns whatever Gson stored, unchanged.
     */
    @Expose
    @SerializedName(value = "SkillBrand", alternate = ["SkillBrandDetail"])
    var skillBrand: ArrayList<SkillBrand> = ArrayList()

    /**
     * As an inner class, CurrentPlay holds a reference to the CourseDetailsResult that created it,
     * and PricingDetail inside it holds a reference to its CurrentPlay.
     */
    inner class CurrentPlay {
        @Expose
        @SerializedName("stamp_id")
        var stamp_id = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("skill_lesson_id")
        var skill_lesson_id = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("certificate")
        var certificate = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("is_quiz_available")
        var is_quiz_available = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("difficulty_level_id")
        var difficulty_level_id = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("difficulty_level_text")
        var difficulty_level_text = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("lession_completion_status")
        var lession_completion_status = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("play_time")
        var play_time = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("course_type")
        var course_type = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("progress_in_percent")
        var progress_in_percent = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("title")
        var title = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("about")
        var about = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("description")
        var description = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("banner_url")
        var banner_url = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("lession_thumbnail_url")
        var lession_thumbnail_url = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("lesson_url_type")
        var lesson_url_type = ""
            get() = PojoUtils.checkResult(field)

        // Accepts both lession_url and lesson_url as input keys; output uses lession_url.
        @Expose
        @SerializedName(value = "lession_url", alternate = ["lesson_url"])
        var lession_url = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("external_redirect_url")
        var external_redirect_url = ""
            get() = PojoUtils.checkResult(field)

        // Has the default getter, so it returns exactly what Gson stored, including null.
        @Expose
        @SerializedName("pricing_detail")
        var pricing_detail = PricingDetail()

        // Element type is LanguageResult from com.miderex.hire.models; a null list reads as a new
        // empty ArrayList.
        @Expose
        @SerializedName("available_languages")
        var available_languages = ArrayList<LanguageResult>()
            get() = if (field == null) ArrayList() else field

        inner class PricingDetail {
            @Expose
            @SerializedName("orginal_price")
            var orginal_price = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("listing_price")
            var listing_price = ""
                get() = PojoUtils.checkResult(field)

            /**
             * The ids here are Ints routed through PojoUtils.checkResultAsInt, while both prices
             * stay strings routed through checkResult.
             */
            @Expose
            @SerializedName("skill_pricing_id")
            var skill_pricing_id = 0
                get() = PojoUtils.checkResultAsInt(field)

            @Expose
            @SerializedName("stamp_id")
            var stamp_id = 0
                get() = PojoUtils.checkResultAsInt(field)
        }
    }

    /**
     * Plain string holder; every getter passes its value through PojoUtils.checkResult before
     * returning it.
     */
    inner class PaymentInfo {
        @Expose
        @SerializedName("payment_redirection_type")
        var payment_redirection_type = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("payment_redirect_url")
        var payment_redirect_url = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("payment_success_key")
        var payment_success_key = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("payment_failure_key")
        var payment_failure_key = ""
            get() = PojoUtils.checkResult(field)
    }

    /**
     * Status values are held as Int rather than Boolean, each read through
     * PojoUtils.checkResultAsInt; completed_at and completed_at_text are separate strings.
     */
    inner class SubscriptionDetails {
        @Expose
        @SerializedName("payment_status")
        var payment_status = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("is_certificate_issued")
        var is_certificate_issued = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("completion_status")
        var completion_status = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("is_all_lessons_completed")
        var is_all_lessons_completed = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("completed_at")
        var completed_at = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("completed_at_text")
        var completed_at_text = ""
            get() = PojoUtils.checkResult(field)
    }

    inner class SkillDetails {
        @Expose
        @SerializedName("is_certificate_available")
        var is_certificate_available = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("is_test_available")
        var is_test_available = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("certificate_issuer_sign")
        var certificate_issuer_sign = ""
            get() = PojoUtils.checkResult(field)
    }

    /**
     * Declared without inner, so Gson or callers can create it with no enclosing
     * CourseDetailsResult; the ClickLinkType key maps to the property named type.
     */
    class SkillBrand {

        @Expose
        @SerializedName("BrandName")
        var brandName = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("BrandLogo")
        var brandLogo = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ClickLinkType")
        var type = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ClickLink")
        var clickLink = ""
            get() = PojoUtils.checkResult(field)

    }

}

/*
 * Describes the skill recommendation screen's JSON: section headings plus three lists of banners,
 * matching skills and discoverable buckets, each filled by Gson from its own key. Every value
 * stays a raw String, so callers must parse or compare flags and counts themselves. The top-level
 * class has no constructor parameters, so keys missing from the JSON leave the empty defaults in
 * place.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SkillRecommendBucket {
    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("PageTitle")
    @Expose
    var pageTitle = PageTitle()

    /**
     * Either SkillBanner or LessonList fills this list, so lesson entries are decoded with the
     * SkillBanner field layout.
     */
    @SerializedName("SkillBanner", alternate = arrayOf("LessonList"))
    @Expose
    var skillBannerArray: ArrayList<SkillBanner> = arrayListOf()

    @SerializedName("MatchingSkill")
    @Expose
    var matchingSkillsArray: ArrayList<MatchingSkills> = arrayListOf()

    @SerializedName("DiscoverSkill")
    @Expose
    var discoverSkillsArray: ArrayList<DiscoverSkill> = arrayListOf()

    /**
     * The matching and discover headings pair with matchingSkillsArray and discoverSkillsArray,
     * while trendingHeading has no list of its own in this class.
     */
    inner class PageTitle {
        @SerializedName("MatchingSkillHeading")
        @Expose
        var matchingSkillHeading: String = ""

        @SerializedName("TrendingHeading")
        @Expose
        var trendingHeading: String = ""

        @SerializedName("DiscoverSkillHeading")
        @Expose
        var discoverSkillHeading: String = ""
    }

    inner class SkillBanner {
        @SerializedName("BannerImageType")
        @Expose
        var bannerImageType: String = ""

        @SerializedName("BannerType")
        @Expose
        var bannerType: String = ""

        @SerializedName("BannerText")
        @Expose
        var bannerText: String = ""

        @SerializedName("RedirectionType")
        @Expose
        var redirectionType: String = ""

        @SerializedName("RedirectUrl")
        @Expose
        var redirectUrl: String = ""

        @SerializedName("BannerUrl")
        @Expose
        var bannerUrl: String = ""

        @SerializedName("BannerKey")
        @Expose
        var bannerKey: BANNERKEY = BANNERKEY()

        /**
         * BANNERKEY is an inner class of SkillBanner, so each instance is tied to an enclosing
         * banner object.
         */
        inner class BANNERKEY {
            @SerializedName("SkillId")
            @Expose
            var skillId: String = ""

            @SerializedName("LessonId")
            @Expose
            var lessonId: String = ""

            @SerializedName("BucketId")
            @Expose
            var bucketId: String = ""
        }
    }

    inner class MatchingSkills {
        @SerializedName("StampId")
        @Expose
        var stampId: String = ""

        @SerializedName("StampName")
        @Expose
        var stampName: String = ""

        @SerializedName("StampIcon")
        @Expose
        var stampImage: String = ""

        /**
         * Without the JvmName pair, Kotlin would name the Java accessors isLesson and setLesson
         * because the property starts with "is"; the pair keeps them as getIsLesson and
         * setIsLesson. JSON mapping goes through the field and its SerializedName, so it is
         * unaffected.
         */
        @SerializedName("IsLesson")
        @Expose
        @get:JvmName("getIsLesson")
        @set:JvmName("setIsLesson")
        var isLesson: String = ""

        @SerializedName("LessonCount")
        @Expose
        var lessonCount: String = ""

        /**
         * Accessors are named the same way as isLesson, and so are those of the two flags below.
         */
        @SerializedName("IsNew")
        @Expose
        @get:JvmName("getIsNew")
        @set:JvmName("setIsNew")
        var isNew: String = ""

        @SerializedName("IsTestClear")
        @Expose
        @get:JvmName("getIsTestClear")
        @set:JvmName("setIsTestClear")
        var isTestClear: String = ""

        @SerializedName("ClearedOn")
        @Expose
        var clearedOn: String = ""

        @SerializedName("IsCertificateAvailable")
        @Expose
        @get:JvmName("getIsCertificateAvailable")
        @set:JvmName("setIsCertificateAvailable")
        var isCertificateAvailable: String = ""

        /**
         * The cooling period amount, its completion flag and Unit arrive as separate Strings, and
         * nothing here combines them.
         */
        @SerializedName("CoolingPeriod")
        @Expose
        var coolingPeriod: String = ""

        @SerializedName("CoolingPeriodComplete")
        @Expose
        var coolingPeriodComplete: String = ""

        @SerializedName("Unit")
        @Expose
        var unit: String = ""

        /**
         * The JSON key and the property are both spelled DsiplayMessage, and Gson matches keys
         * exactly, so the spelling must match the server.
         */
        @SerializedName("DsiplayMessage")
        @Expose
        var dsiplayMessage: String = ""
    }

    inner class DiscoverSkill {
        @SerializedName("BucketId")
        @Expose
        var bucketId: String = ""

        @SerializedName("BucketName")
        @Expose
        var bucketName: String = ""

        @SerializedName("BucketIcon")
        @Expose
        var bucketIcon: String = ""

        @SerializedName("Skillcount")
        @Expose
        var skillcount: String = ""

        @SerializedName("BucketColor")
        @Expose
        var bucketColor: String = ""

    }


}

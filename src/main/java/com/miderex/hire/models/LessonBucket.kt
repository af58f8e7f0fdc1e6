/*
 * Gson model of one lesson-page response. It holds status fields as strings, a block of section
 * headings, lists of brands, lessons, next lessons and banners, and a nested list of similar jobs.
 * Every string starts empty and every list starts as an empty ArrayList, so a key missing from the
 * JSON leaves that default in place. Three list fields also accept an alternate JSON key, which
 * lets one class read more than one response shape, while writing uses the primary name.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LessonBucket {

    @Expose
    @SerializedName("success")
    var success: String = ""

    @Expose
    @SerializedName("PageTitle")
    var pageTitle = PageTitle()

    @Expose
    @SerializedName("NoOfMatchingJob")
    var noOfMatchingJob: String = ""

    @Expose
    @SerializedName("Subscribed")
    var subscribed: String = ""

    /**
     * Unlike the other strings this one has a preset text, which stays in place whenever the
     * response omits LessonDesc.
     */
    @Expose
    @SerializedName("LessonDesc")
    var lessonDesc: String = "Complete the lesson and take the Final Test to get Certified"

    /**
     * Without these annotations, Kotlin would name the Java accessors isFinalTestAvailable and
     * setFinalTestAvailable; the annotations make them getIsFinalTestAvailable and
     * setIsFinalTestAvailable.
     */
    @Expose
    @SerializedName("IsFinalTestAvailable")
    @get:JvmName("getIsFinalTestAvailable")
    @set:JvmName("setIsFinalTestAvailable")
    var isFinalTestAvailable: String = ""

    @Expose
    @SerializedName("StampName")
    var stampName: String = ""

    @Expose
    @SerializedName("StampIcon")
    var stampIcon: String = ""

    @Expose
    @SerializedName("SkillAttendCount")
    var skillAttendCount: String = ""

    /**
     * Reads either SkillBrand or SkillBrandDetail; if a response held both, Gson keeps whichever
     * comes last.
     */
    @Expose
    @SerializedName(value = "SkillBrand", alternate = arrayOf("SkillBrandDetail"))
    var skillBrandArray = ArrayList<SkillBrand>()

    @Expose
    @SerializedName(value = "SkillLesson", alternate = arrayOf("SkillLessonDetail"))
    var skillLessonArray = ArrayList<SkillLesson>()

    /**
     * Uses the same SkillLesson type as skillLessonArray, but accepts only the one key
     * SkillNextLessons.
     */
    @Expose
    @SerializedName("SkillNextLessons")
    var skillNextLessonArray = ArrayList<SkillLesson>()

    /**
     * Elements are SkillRecommendBucket.SkillBanner, so this list shares its item type with that
     * model; RecommendedLesson is the accepted alternate key.
     */
    @Expose
    @SerializedName(value = "SkillBanner", alternate = arrayOf("RecommendedLesson"))
    var skillBannerArray = ArrayList<SkillRecommendBucket.SkillBanner>()

    @Expose
    @SerializedName("SkillSimilarJobs")
    var skillSimilarJob = SkillSimilarJob()

    /**
     * Inner class: each PageTitle keeps a reference to the LessonBucket that created it, as the
     * pageTitle initializer does.
     */
    inner class PageTitle {
        @Expose
        @SerializedName("NextLessonHeading")
        var nextLessonHeading: String = ""

        @Expose
        @SerializedName("JobMatchingHeading")
        var jobMatchingHeading: String = ""

        @Expose
        @SerializedName("RecommendLessonHeading")
        var recommendLessonHeading: String = ""

    }

    /**
     * Nested without inner, so it carries no reference to an enclosing LessonBucket.
     */
    class SkillBrand {

        @Expose
        @SerializedName("BrandName")
        var brandName: String = ""

        @Expose
        @SerializedName("BrandLogo")
        var brandLogo: String = ""

        @Expose
        @SerializedName("ClickLinkType")
        var type: String = ""

        @Expose
        @SerializedName("ClickLink")
        var clickLink: String = ""

    }

    /**
     * Lock, completion and quiz state arrive as strings like every other field here, so callers
     * must interpret text, not booleans.
     */
    class SkillLesson {
        @Expose
        @SerializedName("LessonId")
        var lessonId: String = ""

        @Expose
        @SerializedName("LessonNumber")
        var lessonNumber: String = ""

        @Expose
        @SerializedName("LessonName")
        var lessonName: String = ""

        @Expose
        @SerializedName("LessonDefaultText")
        var lessonDefaultText: String = ""

        @Expose
        @SerializedName("LessonUrl")
        var lessonUrl: String = ""

        @Expose
        @SerializedName("LessonUrlType")
        var lessonUrlType: String = ""

        @Expose
        @SerializedName("LessonThumbNail")
        var lessonThumbNail: String = ""

        @Expose
        @SerializedName("QuizAvailable")
        var quizAvailable: String = ""

        @Expose
        @SerializedName("LessonUnlock")
        var lessonUnlock: String = ""

        @Expose
        @SerializedName("LessonCompleted")
        var lessonCompleted: String = ""

        @Expose
        @SerializedName("LessonUnlockTime")
        var lessonUnlockTime: String = ""

        @Expose
        @SerializedName("LessonWatchText")
        var lessonWatchText: String = ""

    }

    /**
     * Wraps the jobs one level down: the expected shape is SkillSimilarJobs holding an object
     * whose JobList is the array.
     */
    inner class SkillSimilarJob {

        @Expose
        @SerializedName("JobList")
        var skillSimilarJobArray = ArrayList<SkillJobs>()

        /**
         * Inner class of an inner class, so each SkillJobs is tied to a SkillSimilarJob instance.
         */
        inner class SkillJobs {
            @Expose
            @SerializedName("JobId")
            var jobId = ""

            @Expose
            @SerializedName("JobName")
            var jobName: String = ""

            @Expose
            @SerializedName("JobLocation")
            var jobLocation: String = ""

            // Salary bounds are strings; Gson's string reading also accepts a JSON number here and
            // keeps its text.
            @Expose
            @SerializedName("SalaryFrom")
            var salaryFrom: String = ""

            @Expose
            @SerializedName("SalaryTo")
            var salaryTo: String = ""

            @Expose
            @SerializedName("TotalVacancy")
            var totalVacancy: String = ""

            @Expose
            @SerializedName("Address")
            var address: String = ""

            @Expose
            @SerializedName("Distance")
            var distance: String = ""

            @Expose
            @SerializedName("CategoryImage")
            var categoryImage: String = ""

            @Expose
            @SerializedName("SalaryType")
            var salaryType: String = ""

            @Expose
            @SerializedName("Client")
            var client: String = ""

            @Expose
            @SerializedName("VerifiedJob")
            var verifiedJob: String = ""

            @Expose
            @SerializedName("JobStatus")
            var jobStatus: String = ""

            @Expose
            @SerializedName("JobStatusText")
            var jobStatusText: String = ""
        }

    }
}

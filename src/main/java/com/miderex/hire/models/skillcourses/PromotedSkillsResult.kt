/*
 * Models a parsed response that combines course data. It holds two integer counters, a success
 * flag, two redirection strings and six typed lists. Gson fills the fields by their serialized
 * names. Getters then filter the scalars through PojoUtils on each read, and replace null lists
 * with empty ones. Callers can read any property without a null check.
 */
package com.miderex.hire.models.skillcourses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class PromotedSkillsResult {
    /**
     * Gson fills this from either MyCourseCount or myCourseCount. If both keys appear, the value
     * read last is kept. Serialization writes MyCourseCount.
     */
    @Expose
    @SerializedName(value = "MyCourseCount", alternate = ["myCourseCount"])
    var myCourseCount: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("goldUser")
    var goldUser: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("success")
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * The two redirection fields keep snake_case property names that equal their JSON keys and are
     * read through PojoUtils.checkResult.
     */
    @Expose
    @SerializedName("redirection_url")
    var redirection_url: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("redirection_type")
    var redirection_type: String = ""
        get() = PojoUtils.checkResult(field)

    // Gson may leave list fields null; getters fall back to an empty list
    @Expose
    @SerializedName("continueLearingList")
    var continueLearningList: ArrayList<LearningSkills> = ArrayList()
        get() = field ?: ArrayList()

    /**
     * promotedCourses and coursesLists share the CourseItem type but come from separate keys, so
     * one can be empty while the other has items.
     */
    @Expose
    @SerializedName("PromotedCourses")
    var promotedCourses: ArrayList<CourseItem> = ArrayList()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("coursesLists")
    var coursesLists: ArrayList<CourseItem> = ArrayList()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("MatchingSkill")
    var matchingSkill: ArrayList<MatchingSkills> = ArrayList()
        get() = field ?: ArrayList()

    @Expose
    @SerializedName("DiscoverSkill")
    var discoverSkill: ArrayList<DiscoverCourseList> = ArrayList()
        get() = field ?: ArrayList()

    /**
     * Each element is a TrendingPersonList whose own getters normalise its fields.
     */
    @Expose
    @SerializedName("trendingList")
    var trendingList: ArrayList<TrendingPersonList> = ArrayList()
        get() = field ?: ArrayList()
}

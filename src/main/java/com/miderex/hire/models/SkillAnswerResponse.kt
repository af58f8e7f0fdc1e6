/*
 * Holds the parsed result of a test: pass state, counts of questions and of correct and wrong
 * answers, the stamp earned, certificate and share data, a cooling period with its unit, and a
 * list of matching skills. Gson fills the fields by key, and several properties accept an
 * alternate key so that one model parses more than one response shape. Only skipViewCertificate
 * runs through a PojoUtils check on read; every other field returns what Gson stored.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

class SkillAnswerResponse {
    /**
     * Either spelling of the key fills this Int. Reads pass the stored number through
     * PojoUtils.checkResultAsInt, and serialization writes the first spelling.
     */
    @SerializedName(value = "SkipViewCetificate", alternate = arrayOf("SkipViewCertificate"))
    @Expose
    var skipViewCertificate: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }
    @Expose
    @SerializedName("success")

    var success: String = ""

    @SerializedName("StampId")
    @Expose

    var stampId: String = ""

    @SerializedName("Passed")
    @Expose

    var passed: String = ""

    /** IsCertificateAvailable, under the name its callers read. */
    val isCertificateAvailable: String
        get() = IsCertificateAvailable

    /**
     * Each count here accepts one of two keys, the NumberOf form or the shorter Total, Correct or
     * Wrong form. Each stays a String, so callers must convert it before doing arithmetic.
     */
    @SerializedName(value = "NumberOfQuestion", alternate = arrayOf("TotalQuestion"))
    @Expose

    var numberOfQuestion: String = ""

    @SerializedName(value = "NumberOfCorrectanswer", alternate = arrayOf("CorrectAnswer"))
    @Expose

    var numberOfCorrectanswer: String = ""

    @SerializedName(value = "NumberOfWronganswer", alternate = arrayOf("WrongAnswer"))
    @Expose

    var numberOfWronganswer: String = ""

    @SerializedName("StampName")
    @Expose
    var stampName: String = ""

    /**
     * This is the JSON-backed field behind isCertificateAvailable. That alias has no backing
     * field, so Gson reads and writes only this one.
     */
    @SerializedName("IsCertificateAvailable")
    @Expose

    var IsCertificateAvailable: String = ""

    @SerializedName("ActiveIcon")
    @Expose

    var activeIcon: String = ""

    @SerializedName("ShareText")
    @Expose

    var shareText: String = ""

    @SerializedName("ShareUrl")
    @Expose

    var shareUrl: String = ""

    @SerializedName("CoolingPeriod")
    @Expose

    var coolingPeriod: String = ""

    @SerializedName("Unit")
    @Expose

    var unit: String = ""

    /**
     * The key string must match the response exactly as written, DsiplayMessage, or this field is
     * not filled.
     */
    @SerializedName("DsiplayMessage")
    @Expose

    var dsiplayMessage: String = ""

    @SerializedName("DisplayText")
    @Expose

    var displayText: String = ""

    @Expose
    @SerializedName("ShowRatingPopup")
    var showRatingPopup: String = ""

    @SerializedName("MatchingSkills")
    @Expose

    var matchingSkillsArray: ArrayList<SkillRecommendBucket.MatchingSkills> = ArrayList()

    /**
     * An inner class, so creating one needs an outer SkillAnswerResponse; its stampImage property
     * is read from the StampIcon key.
     */
    inner class MatchingSkills {


        @Expose
        @SerializedName("StampId")

        var stampId: String = ""

        @Expose
        @SerializedName("StampName")

        var stampName: String = ""

        @Expose
        @SerializedName("StampIcon")

        var stampImage: String = ""

        @Expose
        @SerializedName("IsLesson")

        var IsLesson: String = ""

        @Expose
        @SerializedName("LessonCount")

        var lessonCount: String = ""

        @Expose
        @SerializedName("IsNew")

        var IsNew: String = ""

        @Expose
        @SerializedName("IsTestClear")

        var IsTestClear: String = ""
    }

}

/*
 * Holds the parsed JSON for a video interview: overall question counts, display texts and three
 * lists of nested question and icon records. Gson fills each property from the JSON key named in
 * its @SerializedName annotation, so renaming a Kotlin property is harmless but changing an
 * annotation string breaks parsing. Keys missing from the response leave IntDetail's declared
 * defaults in place: zero for counts, empty strings and empty lists.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IntDetail{
    /**
     * Total and Answered are the only Int fields in this file, so Gson throws while parsing if
     * either key carries text that is not a number.
     */
    @SerializedName("Total")
    @Expose
    var total : Int = 0

    @SerializedName("Answered")
    @Expose
    var answered : Int = 0

    /**
     * This key is lowercase, unlike its neighbours; Gson matches keys case-sensitively, so the
     * annotation must match the response exactly.
     */
    @SerializedName("success")
    @Expose
    var success : String = ""

    @SerializedName("HowVidWorksUrl")
    @Expose
    var howVidWorksUrl : String = ""

    @SerializedName("Role")
    @Expose
    var role : String = ""

    @SerializedName("Client")
    @Expose
    var client : String = ""

    @SerializedName("TagText")
    @Expose
    var tagText : String = ""

    @SerializedName("QjobsVidIntCompted")
    @Expose
    var qjobsVidIntCompted : String = ""

    /**
     * Questions and Preview entries both carry VideoQuestionId, the only value that can relate an
     * entry in one list to the other; nothing here links them.
     */
    @SerializedName("Questions")
    @Expose
    var questionArray : ArrayList<IntQuestions> = ArrayList()

    @SerializedName("Preview")
    @Expose
    var previewArray : ArrayList<PreviewQuestions> = ArrayList()

    @SerializedName("TextIcons")
    @Expose
    var textIconsArray : ArrayList<TextIcons> = ArrayList()

    inner class TextIcons{
        @SerializedName("Text")
        @Expose
        var text : String = ""

        @SerializedName("Icon")
        @Expose
        var icon : String = ""

        @SerializedName("Place")
        @Expose
        var place : String = ""
    }

    inner class PreviewQuestions{

        @SerializedName("VideoQuestionId")
        @Expose
        var videoQuestionId : String = ""
        @SerializedName("Question")
        @Expose
        var question : String = ""
        @SerializedName("PreviewUrl")
        @Expose
        var previewUrl : String = ""
        @SerializedName("Thumbnail")
        @Expose
        var thumbnail : String = ""
    }

    inner class IntQuestions{
        @SerializedName("VideoQuestionId")
        @Expose
        var videoQuestionId : String = ""
        @SerializedName("Question")
        @Expose
        var question : String = ""
        @SerializedName("Duration")
        @Expose
        var duration : String = ""
        @SerializedName("SubmittedUrl")
        @Expose
        var submittedUrl : String = ""
        /**
         * Answered, Duration and MinimumDuration arrive as strings here, unlike the outer Int
         * counts, so callers must parse them before doing arithmetic or comparisons.
         */
        @SerializedName("Answered")
        @Expose
        var answered : String = ""
        @SerializedName("MinimumDuration")
        @Expose
        var minimumDuration : String = ""
        @SerializedName("EnableTag")
        @Expose
        var enableTag : String = ""

        @SerializedName("TagText")
        @Expose
        var tagText : String = ""

        @SerializedName("TagIcon")
        @Expose
        var tagIcon : String = ""
    }

}

/*
 * Maps a question-set response at three levels: set totals, questions, and each question's
 * answers. Alternate key names are accepted at each level, so responses using either naming fill
 * the same class. Every value, counts and flags included, stays a string for callers to interpret.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuestionList {

    @Expose
    @SerializedName("success")
    var success: String = ""

    /**
     * Gson reads either key, keeping the last one present if both appear, and writes the value
     * back under NumberOfQuestions.
     */
    @Expose
    @SerializedName(value = "NumberOfQuestions", alternate = ["TotalQuestion"])
    var numberOfQuestions: String = ""

    @Expose
    @SerializedName("Duration")
    var duration: String = ""

    @Expose
    @SerializedName(value = "QuestionDetailList", alternate = ["QuestionDetail"])
    var questionList: ArrayList<Questions> = ArrayList()

    inner class Questions {

        @Expose
        @SerializedName("QuestionId")
        var questionId: String = ""

        // The JvmName overrides give Java callers getIsMultiple and setIsMultiple instead of
        // Kotlin's default isMultiple and setMultiple for an is-prefixed property; Gson maps the
        // field, so the JSON key is unaffected.
        @Expose
        @SerializedName("IsMultiple")
        @get:JvmName("getIsMultiple")
        @set:JvmName("setIsMultiple")
        var isMultiple: String = ""

        @Expose
        @SerializedName("QuestionType")
        var questionType: String = ""

        @Expose
        @SerializedName("QuestionUrl")
        var questionUrl: String = ""

        @Expose
        @SerializedName("QuestionThumbUrl")
        var questionThumbUrl: String = ""

        @Expose
        @SerializedName("Question", alternate = ["QuestionText"])
        var question: String = ""

        @Expose
        @SerializedName(value = "AnswerList", alternate = ["AnswerDetail"])
        var answerList: ArrayList<Answers> = ArrayList()

        inner class Answers {

            @Expose
            @SerializedName("AnswerId")
            var answerId: String = ""

            @Expose
            @SerializedName(value = "Answer", alternate = ["AnswerText"])
            var answer: String = ""

            @Expose
            @SerializedName(value = "CorrectAnswer", alternate = ["Correctanswer"])
            var correctAnswer: String = ""
        }
    }
}

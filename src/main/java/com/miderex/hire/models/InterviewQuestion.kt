/*
 * Wraps the list of interview feedback questions parsed by Gson. The alternate names let either
 * PascalCase or camelCase keys fill the same field, while serialization writes the primary name.
 * The list getters substitute an empty list for null, and the string getters pass the stored value
 * through PojoUtils.checkResult.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class InterviewQuestion {
    @Expose
    @SerializedName(value = "InterviewFeedbackQues", alternate = ["interviewFeedbackQues"])
    private var interviewFeedbackQuesArr: ArrayList<InterviewFeedbackQues> = ArrayList()

    /**
     * Gson sets fields reflectively, so a JSON null can land here despite the non-null type; the
     * fallback list is not stored, so additions to it are lost.
     */
    fun getInterviewFeedbackQuesArr(): ArrayList<InterviewFeedbackQues> {
        if (interviewFeedbackQuesArr == null) {
            return ArrayList()
        } else {
            return interviewFeedbackQuesArr
        }
    }

    fun setInterviewFeedbackQuesArr(interviewFeedbackQuesArr: ArrayList<InterviewFeedbackQues>) {
        this.interviewFeedbackQuesArr = interviewFeedbackQuesArr
    }


    inner class InterviewFeedbackQues {
        @Expose
        @SerializedName(value = "ApplicationId", alternate = ["applicationId"])
        var applicationId: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName(value = "Question", alternate = ["question"])
        var question: String = ""
            get() = PojoUtils.checkResult(field)

        /**
         * Each null read yields a new empty list that is never saved into the field.
         */
        @Expose
        @SerializedName(value = "Options", alternate = ["options"])
        var options: ArrayList<String> = ArrayList()
            get() = field ?: ArrayList()
    }

}

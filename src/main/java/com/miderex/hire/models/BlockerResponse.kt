/*
 * Turns one JSON reply into an object through Gson: top-level flags and messages stay plain
 * strings, and repeated sections become lists of inner classes for mandatory skill tests, HR
 * contacts, blockers and job questions, with each question holding its own option list. Each
 * @SerializedName fixes the exact JSON key, so a Kotlin property can be renamed freely but its
 * annotation must keep the server's spelling. The top-level class has a no-argument constructor,
 * so a key missing from the reply keeps its empty string or empty list instead of becoming null.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Flag-like fields such as success, applied or enableWhatsapp keep the server's text unconverted,
 * so callers compare strings, not booleans.
 */
class BlockerResponse {

    @Expose
    @SerializedName("success")
    var success : String = ""

    @Expose
    @SerializedName("BlockerAvailability")
    var blockerAvailability : String = ""

    @Expose
    @SerializedName("PendingSkillTest")
    var pendingSkillTest : String = ""

    /**
     * The key keeps the capital K of SkipSKill; correcting its spelling here alone would leave
     * this field at its empty default.
     */
    @Expose
    @SerializedName("SkipSKill")
    var skipSKill : String = ""

    @Expose
    @SerializedName("PrescreenPassed")
    var prescreenPassed : String = ""

    @Expose
    @SerializedName("skill_button_text")
    var skill_button_text : String = ""

    @Expose
    @SerializedName("ft_select_top")
    var ft_select_top : String = ""

    @Expose
    @SerializedName("ft_message")
    var ft_message : String = ""

    /**
     * The property name differs from its key PreScrCooling, and it is text, whereas the same idea
     * inside each mandatory test comes from the CoolingPeriod key.
     */
    @Expose
    @SerializedName("PreScrCooling")
    var coolingPeriod : String = ""

    @Expose
    @SerializedName("MandateSkilltest")
    var mandateSkillTest : ArrayList<MandateSkilltest> = arrayListOf()
    /**
     * One entry per element of the MandateSkilltest array; passed and passedText arrive as
     * separate strings, so the flag and its display text are read independently.
     */
    inner class MandateSkilltest {
        @Expose
        @SerializedName("SkillTestId")
        var skillTestId : String = ""

        @Expose
        @SerializedName("SkillTest")
        var skillTest : String = ""

        @Expose
        @SerializedName("Icon")
        var icon : String = ""

        @Expose
        @SerializedName("PassedText")
        var passedText : String = ""

        @Expose
        @SerializedName("Passed")
        var passed : String = ""

        @Expose
        @SerializedName("TestDescription")
        var testDescription : String = ""

        @Expose
        @SerializedName("CoolingPeriod")
        var coolingPeriod : String = ""
    }

    @Expose
    @SerializedName("SimJobsAvail")
    var simJobsAvail : String = ""

    @Expose
    @SerializedName("AppliedSuccessMsg")
    var appliedSuccessMsg : String = ""

    @Expose
    @SerializedName("EnableWhatsapp")
    var enableWhatsapp : String = ""

    @Expose
    @SerializedName("EnableCallHr")
    var enableCallHr : String = ""

    @Expose
    @SerializedName("Applied")
    var applied : String = ""

    @Expose
    @SerializedName("next_stage")
    var next_stage : String = ""

    @Expose
    @SerializedName("WhatsappTxt")
    var whatsappTxt : String = ""

    @Expose
    @SerializedName("HrDetails")
    var hrDetailsArray : ArrayList<HrDetails> = arrayListOf()
    inner class HrDetails {
        @Expose
        @SerializedName("EmployeeId")
        var employeeId : String = ""

        @Expose
        @SerializedName("PhoneNumber")
        var phoneNumber : String = ""

        // The JSON key is employee_name although the property is called employerName; the
        // annotation, not the name, decides which value lands here.
        @Expose
        @SerializedName("employee_name")
        var employerName : String = ""
    }


    @Expose
    @SerializedName("EnableQuestionCheck")
    var enableQuestionCheck : String = ""

    @Expose
    @SerializedName("Blocker")
    var blockerArray : ArrayList<Blocker> = arrayListOf()

    inner class Blocker {
        @Expose
        @SerializedName("type")
        var type : String = ""

        @Expose
        @SerializedName("icon")
        var icon : String = ""

        @Expose
        @SerializedName("heading")
        var heading : String = ""

        @Expose
        @SerializedName("message")
        var message : String = ""

        // Defaulting to a new Buttons, which itself creates a FindMore, lets
        // buttons.findMore.enable be read without null checks whenever a Blocker is built through
        // its constructor.
        @Expose
        @SerializedName("buttons")
        var buttons: Buttons = Buttons()
        inner class Buttons {
            @Expose
            @SerializedName("FIND_MORE")
            var findMore: FindMore = FindMore()

            inner class FindMore {
                @Expose
                @SerializedName("button_name")
                var button_name: String = ""

                @Expose
                @SerializedName("enable")
                var enable: String = ""
            }
        }
    }

    @Expose
    @SerializedName("JobQuestions")
    var jobQuestionsArray : ArrayList<JobQuestions> = arrayListOf()

    inner class JobQuestions {
        @Expose
        @SerializedName("QuestionId")
        var questionId : String = ""

        @Expose
        @SerializedName("Question")
        var question : String = ""

        // Each question carries its own option list, and Answer sits on every option rather than
        // once on the question.
        @Expose
        @SerializedName("Options")
        var optionsArray : ArrayList<Options> = arrayListOf()

        inner class Options {
            @Expose
            @SerializedName("OptionId")
            var optionId : String = ""

            @Expose
            @SerializedName("Option")
            var option : String = ""

            @Expose
            @SerializedName("Answer")
            var answer : String = ""
        }
    }
}

/*
 * Holds a status response that Gson fills from JSON, with keys matched by the @SerializedName
 * values. It carries a profile score, tab flags, page and redirection links, lists of menu
 * highlights and force updates, maintenance texts and menu labels. Most getters pass the stored
 * value through a PojoUtils helper on every read: checkResultAsInt for numbers, checkResultFlag
 * for flags and checkResult for text. Callers therefore see the helper's output rather than the
 * raw parsed value. The success, interview, the two lists, menuName and every ForceUpdate field
 * are returned as stored.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class TabCount
{
    // Starts at 0, and that value remains when the key is missing, because Gson only overwrites
    // fields whose keys appear in the JSON.
    @SerializedName("ProfileScore")
    @Expose
    var profileScore = 0
        get() = PojoUtils.checkResultAsInt(field)

    // Unlike most fields here, no helper is applied, so the value comes back exactly as parsed.
    @SerializedName("success")
    @Expose
    var success = ""

    // ShowReferTab, ShowSkillTab, ContactSync and UnderMainatance are the four fields read through
    // checkResultFlag instead of checkResult.
    @SerializedName("ShowReferTab")
    @Expose
    var showReferTab = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("ShowSkillTab")
    @Expose
    var showSkillTab = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("Interview")
    @Expose
    var interview = ""

    @SerializedName("ReferPage")
    @Expose
    var referPage = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("SkillPage")
    @Expose
    var skillPage = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("SkillRedirectionUrl")
    @Expose
    var skillRedirectionUrl = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("InterviewPage")
    @Expose
    var interviewPage = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("InterviewRedirectionUrl")
    @Expose
    var interviewRedirectionUrl = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("JobListType")
    @Expose
    var jobListType = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("ContactSync")
    @Expose
    var contactSync = ""
        get() = PojoUtils.checkResultFlag(field)

    // Filled from the JSON key RedirectionUrl. Renaming the property keeps the mapping, but
    // changing the annotation value breaks it.
    @SerializedName("RedirectionUrl")
    @Expose
    var referPageRedirectionUrl = ""
        get() = PojoUtils.checkResult(field)

    // Starts empty, so it stays an empty list when NewHighlightMenuAnimation is absent from the
    // response.
    @SerializedName("NewHighlightMenuAnimation")
    @Expose
    var highlightMenu = ArrayList<HighlightMenu>()

    @SerializedName("ForceUpdate")
    @Expose
    var updateArray = ArrayList<ForceUpdate>()

    @SerializedName("MaintanceTitle")
    @Expose
    var maintanceTitle=""
        get() = PojoUtils.checkResult(field)

    @SerializedName("MaintanceDesc")
    @Expose
    var maintanceDesc=""
        get() = PojoUtils.checkResult(field)

    @SerializedName("MaintanceImage")
    @Expose
    var maintanceImage=""
        get() = PojoUtils.checkResult(field)

    @SerializedName("MaintanceButtonText")
    @Expose
    var maintanceButtonText=""
        get() = PojoUtils.checkResult(field)

    @SerializedName("UnderMainatance")
    @Expose
    var underMainatance=""
        get() = PojoUtils.checkResultFlag(field)

    // Starts as a MenuNames object, so the labels read through it are default empty text until the
    // MenuName key supplies values.
    @SerializedName("MenuName")
    @Expose
    var menuName=MenuNames()


    // Each instance of this inner class holds a reference to its enclosing TabCount, and every
    // label getter applies checkResult.
    inner class MenuNames
    {
        @SerializedName("profile")
        @Expose
        var profile=""
            get() = PojoUtils.checkResult(field)

        @SerializedName("earn")
        @Expose
        var earn=""
            get() = PojoUtils.checkResult(field)

        @SerializedName("skill")
        @Expose
        var skill=""
            get() = PojoUtils.checkResult(field)

        @SerializedName("interview")
        @Expose
        var interview=""
            get() = PojoUtils.checkResult(field)

        @SerializedName("jobs")
        @Expose
        var jobs=""
            get() = PojoUtils.checkResult(field)
    }

    // One entry of the NewHighlightMenuAnimation list. Loop is read as an int through
    // checkResultAsInt, and the other three fields are read as text through checkResult.
    inner class HighlightMenu
    {
        @SerializedName("Loop")
        @Expose
        var loop = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("Menu")
        @Expose
        var menu = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("Type")
        @Expose
        var type = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("Url")
        @Expose
        var url = ""
            get() = PojoUtils.checkResult(field)
    }

    // Unlike the other nested types, these getters apply no PojoUtils helper, so title, desc,
    // action and dismiss come back exactly as Gson stored them.
    inner class ForceUpdate
    {
        @SerializedName("Title")
        @Expose
        var title = ""

        @SerializedName("Desc")
        @Expose
        var desc = ""

        @SerializedName("Action")
        @Expose
        var action = ""

        @SerializedName("Dismiss")
        @Expose
        var dismiss = ""
    }
}

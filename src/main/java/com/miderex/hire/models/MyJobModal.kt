/*
 * Holds the Gson-mapped reply for a user's jobs. The top level carries header and label texts,
 * then a list of MyJob entries (each with its own History list), a separate list of
 * MyJobsForInterviews entries, and feedback questions. Gson fills each field by the key in its
 * SerializedName, so renaming a Kotlin property is harmless but changing a key breaks the mapping.
 * Every scalar except jobActiveStatus is a String that defaults to empty, so a key missing from
 * the reply reads as empty text rather than causing a failure.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

class MyJobModal {

    /**
     * All fields carry Expose, so they stay mapped even when Gson is built to skip fields without
     * it.
     */
    @Expose
    @SerializedName("success")
    var success = ""

    /**
     * PendingInterviews is a different key from MyJobsForInterviews below: this one holds text,
     * and the other holds the list of entries.
     */
    @Expose
    @SerializedName("PendingInterviews")
    var pendingInterviews = ""

    @Expose
    @SerializedName("AppHeaderText")
    var appHeaderText = ""

    @Expose
    @SerializedName("ReportText")
    var reportText = ""


    @Expose
    @SerializedName("AppHeaderDescription")
    var appHeaderDescription = ""

    /**
     * Kept as a string, not a Boolean, so its value is whatever text the reply sends.
     */
    @Expose
    @SerializedName("ShowAppHeaderText")
    var showAppHeaderText = ""

    @Expose
    @SerializedName("HowVidWorksUrl")
    var howVidWorksUrl = ""

    @Expose
    @SerializedName("VidIntHead")
    var vidIntHead = ""

    @Expose
    @SerializedName("VidIntQues")
    var vidIntQues = ""

    @Expose
    @SerializedName("VidIntQuesIcon")
    var vidIntQuesIcon = ""

    @Expose
    @SerializedName("MyjobHead")
    var myjobHead = ""

    @Expose
    @SerializedName("InterviewFeedback")
    var interviewFeedback = ""

    /**
     * The key InterviewFeedbackQues maps to the property interviewFeedbackQuesArr, because only
     * the key has to match the reply.
     */
    @Expose
    @SerializedName("InterviewFeedbackQues")
    var interviewFeedbackQuesArr = arrayListOf<InterviewQuestion.InterviewFeedbackQues>()


    /**
     * Private, so outside code reaches the list only through getJobList and setJobList below.
     */
    @Expose
    @SerializedName("MyJobs")
    private var jobList = arrayListOf<MyJob>()


    // Gson may leave the list null when the field is missing from the response
    fun getJobList(): ArrayList<MyJob> = jobList ?: arrayListOf()

    /**
     * Stores the given list itself, with no copy, so later changes the caller makes to that list
     * show through getJobList.
     */
    fun setJobList(jobList: ArrayList<MyJob>) {
        this.jobList = jobList
    }

    /**
     * Filled from the MyJobsForInterviews key even though the property is named pendingIntArray,
     * because only the SerializedName key is matched.
     */
    @Expose
    @SerializedName("MyJobsForInterviews")
    var pendingIntArray = arrayListOf<MyJobsForInterviews>()


    /**
     * Nested, like MyJob, so Gson runs its initializers. It carries many of the same keys as
     * MyJob, but it has no history and no interview coordinates.
     */
    class MyJobsForInterviews {
        @Expose
        @SerializedName("ClientName")
        var client = ""

        @Expose
        @SerializedName("PhoneNumber")
        var phoneNumber = ""

        @Expose
        @SerializedName("next_stage")
        var next_stage = ""

        @Expose
        @SerializedName("EnableCall")
        var enableCall = ""

        @Expose
        @SerializedName("EnableWhatsapp")
        var enableWhatsapp = ""

        @Expose
        @SerializedName("IsFT")
        var IsFT = ""

        @Expose
        @SerializedName("WhatsappTxt")
        var whatsappTxt = ""

        @Expose
        @SerializedName("AppliedSuccessMessage")
        var appliedSuccessMessage = ""

        @Expose
        @SerializedName("Distance")
        var distance = ""

        @Expose
        @SerializedName("JobId")
        var jobId = ""

        @Expose
        @SerializedName("EmployeeId")
        var employeeId = ""

        @Expose
        @SerializedName("JobName")
        var jobName = ""

        @Expose
        @SerializedName("JobCity")
        var jobCity = ""

        @Expose
        @SerializedName("Category")
        var category = ""

        @Expose
        @SerializedName("SalaryRange")
        var salaryRange = ""

        @Expose
        @SerializedName("Icon")
        var icon = ""

        @Expose
        @SerializedName("SalaryType")
        var salaryType = ""

        @Expose
        @SerializedName("CalledDate")
        var calledDate = ""

        @Expose
        @SerializedName("VidIntExpTxt")
        var vidIntExpTxt = ""

        // VidIntExpTxt and VidIntProgress appear only on these entries, and MyJob has no
        // counterpart, so a MyJob cannot carry video interview progress.
        @Expose
        @SerializedName("VidIntProgress")
        var vidIntProgress = ""
    }


    class MyJob {
        /**
         * Every read goes through PojoUtils.checkResultAsInt, while the setter stores the value
         * unchanged, so a read may not equal what Gson or a caller wrote.
         */
        @Expose
        @SerializedName("JobActiveStatus")
        var jobActiveStatus: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("ClientName")
        var client = ""

        @Expose
        @SerializedName("IsFT")
        var IsFT = ""

        @Expose
        @SerializedName("Distance")
        var distance = ""

        @Expose
        @SerializedName("next_stage")
        var next_stage = ""

        @Expose
        @SerializedName("AppliedSuccessMessage")
        var appliedSuccessMessage = ""

        @Expose
        @SerializedName("CurColorCode")
        var curColorCode = ""

        @Expose
        @SerializedName("StatusIcon")
        var statusIcon = ""

        @Expose
        @SerializedName("Interview")
        var interview = ""

        @Expose
        @SerializedName("JobId")
        var jobId = ""

        @Expose
        @SerializedName("JobName")
        var jobName = ""

        @Expose
        @SerializedName("LastAction")
        var lastAction = ""

        @Expose
        @SerializedName("JobCity")
        var jobCity = ""

        @Expose
        @SerializedName("CurrentStage")
        var currentStage = ""

        @Expose
        @SerializedName("CalledDate")
        var calledDate = ""

        @Expose
        @SerializedName("ScheduledTime")
        var scheduledTime = ""

        @Expose
        @SerializedName("Icon")
        var icon = ""

        @Expose
        @SerializedName("Address")
        var address = ""

        @Expose
        @SerializedName("Category")
        var category = ""

        @Expose
        @SerializedName("SalaryRange")
        var salaryRange = ""

        /**
         * Holds this job's past steps as History entries, kept in the order the reply lists them.
         */
        @Expose
        @SerializedName("History")
        var historyList = arrayListOf<History>()

        @Expose
        @SerializedName("SalaryType")
        var salaryType = ""

        /**
         * Both coordinates arrive as text, so a caller must parse them before using them as
         * numbers. They stay empty when the reply omits them.
         */
        @Expose
        @SerializedName("InterviewLocationLat")
        var interviewLocationLat = ""

        @Expose
        @SerializedName("InterviewLocationLon")
        var interviewLocationLon = ""

        @Expose
        @SerializedName("PhoneNumber")
        var phoneNumber = ""

        /**
         * EnableWhatsapp, like EnableCall below, is a string flag rather than a Boolean.
         */
        @Expose
        @SerializedName("EnableWhatsapp")
        var enableWhatsapp = ""

        @Expose
        @SerializedName("WhatsappTxt")
        var whatsappTxt = ""

        @Expose
        @SerializedName("EnableCall")
        var enableCall = ""

        @Expose
        @SerializedName("EmployeeId")
        var employeeId = ""


        /**
         * Nested, so each entry is built without a reference to the MyJob that contains it.
         */
        class History {
            @Expose
            @SerializedName("Action")
            var action = ""

            @Expose
            @SerializedName("SubText")
            var subText = ""

            /**
             * ScheduledTime and Interview are read for each history entry, separately from the
             * same keys on MyJob.
             */
            @Expose
            @SerializedName("ScheduledTime")
            var scheduledTime = ""

            @Expose
            @SerializedName("Interview")
            var interview = ""

            @Expose
            @SerializedName("ActionTime")
            var actionTime = ""

            @Expose
            @SerializedName("AvailableStatus")
            var availableStatus = ""

            @Expose
            @SerializedName("Icon")
            var icon = ""

            @Expose
            @SerializedName("Reason")
            var reason = ""

            /**
             * DirectionEnabled is text, not a Boolean, like the other flags in this file.
             */
            @Expose
            @SerializedName("DirectionEnabled")
            var directionEnabled = ""
        }
    }


}

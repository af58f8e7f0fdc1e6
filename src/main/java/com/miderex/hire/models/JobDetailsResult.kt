/*
 * Holds one job's details as Gson maps them from a JSON response, with a result wrapper around a
 * nested JobDetails object and its lists of child records, all keyed by the @SerializedName
 * strings. Every String property keeps its raw value in the backing field and passes it through
 * PojoUtils.checkResult or PojoUtils.checkResultFlag on each read, so callers may see something
 * other than what was stored. Every list property returns a new empty list on read when its field
 * is null. Nested types are Kotlin inner classes, so each instance is tied to an instance of the
 * class around it. Nothing here parses numbers, checks values or holds logic beyond these getters.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class JobDetailsResult {
    /**
     * Read through checkResultFlag rather than checkResult, like the other on/off style fields
     * here. The setter stores the raw text unchanged, so the helper runs again on every read.
     */
    @Expose
    @SerializedName("success")
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * A String flag read through checkResultFlag; no code here derives it from whether any of the
     * list fields below is empty, so it must be read on its own.
     */
    @Expose
    @SerializedName("EmptyList")
    var emptyList: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * Mapped from the key MandateDetail. It has no custom getter, so reads return exactly the
     * stored object; the default JobDetails() can be built here only because JobDetails is inner
     * to this class.
     */
    @Expose
    @SerializedName("MandateDetail")
    var jobDetails: JobDetails = JobDetails()

    /**
     * Because it is inner, its JVM constructor takes the enclosing JobDetailsResult as a
     * parameter, so it has no no-argument constructor and Kotlin can create it only through an
     * outer instance; the initializers below are guaranteed only for instances built that way.
     */
    inner class JobDetails {
        // Kept as text, like every identifier in this file; nothing checks that it is numeric or
        // non-blank, so callers that need a number must parse it themselves.
        @Expose
        @SerializedName("JobId")
        var jobId: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobName")
        var jobName: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobDescription")
        var jobDescription: String = ""
            get() = PojoUtils.checkResult(field)

        // The salary bounds arrive as separate strings; nothing here parses them, orders them or
        // combines them with salaryType.
        @Expose
        @SerializedName("SalaryFrom")
        var salaryFrom: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("SalaryTo")
        var salaryTo: String = ""
            get() = PojoUtils.checkResult(field)

        /** The salary as the job card shows it, and its period (per month, per day...). */
        @Expose
        @SerializedName("SalaryRange")
        var salaryRange: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("SalaryType")
        var salaryType: String = ""
            get() = PojoUtils.checkResult(field)

        /** "NOTSUITABLE" when the applicant doesn't fit the job. */
        @Expose
        @SerializedName("ActionText")
        var actionText: String = ""
            get() = PojoUtils.checkResult(field)

        // Experience comes in two shapes, this From/To range and the Year/Month pair below; the
        // class keeps all four as independent strings and derives none from another.
        @Expose
        @SerializedName("ExperienceFrom")
        var experienceFrom: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ExperienceTo")
        var experienceTo: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ExperienceYear")
        var experienceYear: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ExperienceMonth")
        var experienceMonth: String = ""
            get() = PojoUtils.checkResult(field)

        // Display text kept apart from the jobStatus code further down; the mapper fills the two
        // independently and nothing here cross-checks them.
        @Expose
        @SerializedName("JobStatusText")
        var jobStatusText: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Industry")
        var industry: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("State")
        var state: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Category")
        var category: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Location")
        var location: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Skill")
        var skill: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Qualification")
        var qualification: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("QualificationId")
        var qualificationId: String = ""
            get() = PojoUtils.checkResult(field)

        // Maps the key Skills, separate from the Skill key above. Gson rejects a class in which
        // two fields map to the same JSON name, so these keys must stay distinct.
        @Expose
        @SerializedName("Skills")
        var skills: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("AppliedText")
        var appliedText: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobTag")
        var jobTag: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("TagType")
        var tagType: String = ""
            get() = PojoUtils.checkResult(field)

        // Reading accepts either HeText or HrText, while writing always uses HeText. If a response
        // carries both keys, Gson keeps whichever it reads last: HeText a followed by HrText b
        // leaves b. Neither name may be used by another field in this class.
        @Expose
        @SerializedName(value = "HeText", alternate = ["HrText"])
        var hrText: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ExpireText")
        var expireText: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobStatus")
        var jobStatus: String = ""
            get() = PojoUtils.checkResult(field)

        // Snake-case key among PascalCase ones; Gson matches the @SerializedName string exactly,
        // case included.
        @Expose
        @SerializedName("next_stage")
        var next_stage: String = ""
            get() = PojoUtils.checkResult(field)

        // The elvis guard is there because a reflective mapper can store null in a field Kotlin
        // types as non-null, for example on a JSON null. While the field is null, each read builds
        // a new empty list, so items added through the getter are lost; assign the property to
        // keep changes.
        @Expose
        @SerializedName("JobTypes")
        var jobTypes: ArrayList<String> = arrayListOf()
            get() = field ?: arrayListOf()

        // Elements keep the order of the JSON array; nothing here sorts them by day or time.
        @Expose
        @SerializedName("InterViewTimings")
        var interViewTimings: ArrayList<InterViewTimings> = arrayListOf()
            get() = field ?: arrayListOf()

        // The list is not deduplicated, so an EmployeeId repeated in the response appears twice.
        @Expose
        @SerializedName("HrDetails")
        var hrDetails: ArrayList<HrDetails> = arrayListOf()
            get() = field ?: arrayListOf()

        @Expose
        @SerializedName("MandateRequirementDetails")
        var mandateRequirementDetails: ArrayList<MandateRequirementDetails> = arrayListOf()
            get() = field ?: arrayListOf()

        // Same null-to-empty rule as jobTypes: through the getter, a missing key, a JSON null and
        // an empty array all look like an empty list, and callers can't tell them apart.
        @Expose
        @SerializedName("AdditionalRequirementsQuestions")
        var additionalRequirementsQuestions: ArrayList<AdditionalRequirementsQuestions> = arrayListOf()
            get() = field ?: arrayListOf()

        // Nothing in this class ties this list to pendingSkillTest, jobSkillMandatory or
        // skillTestAvailablity; callers read each of them separately.
        @Expose
        @SerializedName("MandateSkilltest")
        var mandateSkilltest: ArrayList<MandateSkilltest> = arrayListOf()
            get() = field ?: arrayListOf()

        @Expose
        @SerializedName("SalaryBenifits")
        var salaryBenifits: ArrayList<SalaryBenifits> = arrayListOf()
            get() = field ?: arrayListOf()

        // Each element wraps one URL string; the list may hold any number of them and none is
        // checked to be a valid URL.
        @Expose
        @SerializedName("AudioFileUrl")
        var audioFileUrl: ArrayList<AudioFileUrl> = arrayListOf()
            get() = field ?: arrayListOf()

        @Expose
        @SerializedName("VideoFileUrl")
        var videoFileUrl: ArrayList<VideoFileUrl> = arrayListOf()
            get() = field ?: arrayListOf()

        // Its entries are independent of blockerAvailability below; the class sets neither from
        // the other.
        @Expose
        @SerializedName("Blocker")
        var blocker: ArrayList<Blocker> = arrayListOf()
            get() = field ?: arrayListOf()

        @Expose
        @SerializedName("InterviewLocation")
        var interviewLocation: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Distance")
        var distance: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobRole")
        var jobRole: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobInterviewLocation")
        var jobInterviewLocation: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Icon")
        var icon: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("PendingSkillTest")
        var pendingSkillTest: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("InterviewLocationLat")
        var interviewLocationLat: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("InterviewLocationLon")
        var interviewLocationLon: String = ""
            get() = PojoUtils.checkResult(field)

        // Kotlin would name the getter of a property that starts with is isFT and its setter
        // setFT; the JvmName annotations force getIsFT and setIsFT instead, so Java callers and
        // any lookup by accessor name must use those names.
        @Expose
        @SerializedName("IsFT")
        @get:JvmName("getIsFT")
        @set:JvmName("setIsFT")
        var isFT: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("Client")
        var client: String = ""
            get() = PojoUtils.checkResult(field)

        // Goes through checkResultFlag, while verifiedJob below goes through checkResult, so the
        // two may come back in different forms; compare each with what its own helper returns.
        @Expose
        @SerializedName("VerifiedEmployee")
        var verifiedEmployee: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("TrustedEmployer")
        var trustedEmployer: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("VerifiedJob")
        var verifiedJob: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobSkillMandatory")
        var jobSkillMandatory: String = ""
            get() = PojoUtils.checkResultFlag(field)

        // Gson matches the response by the @SerializedName string, not by the property name, so
        // the property can be renamed but the key must keep this exact spelling.
        @Expose
        @SerializedName("WorkforQuess")
        var workforQuess: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("QuickInterview")
        var quickInterview: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("WorkforQuessText")
        var workforQuessText: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobDetailShareButtonLink")
        var jobDetailShareButtonLink: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("JobDetailPositiveFbLink")
        var jobDetailPositiveFbLink: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ShareResumeLink")
        var shareResumeLink: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("WfhAvailable")
        var wfhAvailable: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("WfhIcon")
        var wfhIcon: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("WfhText")
        var wfhText: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("EnableAdditionalRequirementCheck")
        var enableAdditionalRequirementCheck: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("JobShift")
        var jobShift: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("WorkingDays")
        var workingDays: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("EnableCall")
        var enableCall: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("WorkHours")
        var workHours: String = ""
            get() = PojoUtils.checkResult(field)

        // Unlike enableCall above and redirectDialer below, this goes through checkResult, so its
        // read value follows the general string helper rather than the flag helper.
        @Expose
        @SerializedName("EnableWhatsapp")
        var enableWhatsapp: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("RedirectDialer")
        var redirectDialer: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("JobActivityHistorId")
        var jobActivityHistorId: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ShiftIcon")
        var shiftIcon: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("WorkTimingIcon")
        var workTimingIcon: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("WorkDayIcon")
        var workDayIcon: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("EnableQuestionCheck")
        var enableQuestionCheck: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @Expose
        @SerializedName("BlockerAvailability")
        var blockerAvailability: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("SkillTestAvailablity")
        var skillTestAvailablity: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("Gender")
        var gender: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("WhatsappTxt")
        var whatsappTxt: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("AppliedSuccessMsg")
        var appliedSuccessMsg: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ExpRoleHeading")
        var expRoleHeading: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("RoleExpRange")
        var roleExpRange: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("AgeRange")
        var ageRange: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("ShowAudioVideo")
        var showAudioVideo: String = ""
            get() = PojoUtils.checkResult(field)

        // Markup kept as raw text; nothing here escapes or alters it, so how it is shown depends
        // wholly on the code that renders it.
        @Expose
        @SerializedName("QJobsHtml")
        var qJobsHtml: String = ""
            get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("DistanceCheckMessage")
        var distanceCheckMessage: String = ""
            get() = PojoUtils.checkResult(field)

        // Raw markup handled the same way as qJobsHtml.
        @Expose
        @SerializedName("BannerTwoHTML")
        var bannerTwoHTML: String = ""
            get() = PojoUtils.checkResult(field)

        // One time slot. Start, end and day are separate strings with no format or order check, so
        // an end time earlier than the start time passes through unchanged.
        inner class InterViewTimings {
            @Expose
            @SerializedName("StartTime")
            var startTime: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("EndTime")
            var endTime: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Day")
            var day: String = ""
                get() = PojoUtils.checkResult(field)
        }

        // Being inner, every instance belongs to a JobDetails; the phone number is kept as text
        // with no format check.
        inner class HrDetails {
            @Expose
            @SerializedName("EmployeeId")
            var employeeId: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("PhoneNumber")
            var phoneNumber: String = ""
                get() = PojoUtils.checkResult(field)

        }

        // All four values go through checkResult, and none of them has to be present in the
        // response.
        inner class MandateRequirementDetails {
            @Expose
            @SerializedName("Id")
            var id: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Value")
            var value: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Name")
            var name: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Icon")
            var icon: String = ""
                get() = PojoUtils.checkResult(field)
        }

        // Nothing here links a question to enableAdditionalRequirementCheck or
        // enableQuestionCheck; callers must read those flags on the outer object themselves.
        inner class AdditionalRequirementsQuestions {
            @Expose
            @SerializedName("Question")
            var question: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Id")
            var id: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Icon")
            var icon: String = ""
                get() = PojoUtils.checkResult(field)
        }

        // Within one test, lessonFlag goes through checkResultFlag and every other field through
        // checkResult; passed and coolingPeriod stay text, and no unit is attached to the period
        // here.
        inner class MandateSkilltest {
            @Expose
            @SerializedName("SkillTestId")
            var skillTestId: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("SkillTest")
            var skillTest: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Icon")
            var icon: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("PassedText")
            var passedText: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("Passed")
            var passed: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("TestDescription")
            var testDescription: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("CoolingPeriod")
            var coolingPeriod: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("LessonFlag")
            var lessonFlag: String = ""
                get() = PojoUtils.checkResultFlag(field)
        }

        // Wraps one Benefit string per JSON object, so the array must hold objects with that key;
        // a bare string element, as in JobTypes, makes Gson fail with a syntax error because it
        // expects an object.
        inner class SalaryBenifits {
            @Expose
            @SerializedName("Benefit")
            var benefit: String = ""
                get() = PojoUtils.checkResult(field)
        }

        // Same single-key object shape as SalaryBenifits, with the key Audio.
        inner class AudioFileUrl {
            @Expose
            @SerializedName("Audio")
            var audio: String = ""
                get() = PojoUtils.checkResult(field)
        }

        // Same single-key object shape as SalaryBenifits, with the key Video.
        inner class VideoFileUrl {
            @Expose
            @SerializedName("Video")
            var video: String = ""
                get() = PojoUtils.checkResult(field)
        }

        // Its JSON keys are lower-case, unlike most keys in this file; each entry carries its own
        // type, icon, heading, message and nested Buttons.
        inner class Blocker {
            @Expose
            @SerializedName("type")
            var type: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("icon")
            var icon: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("heading")
            var heading: String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName("message")
            var message: String = ""
                get() = PojoUtils.checkResult(field)

            /**
             * The default Buttons() is built through this Blocker because Buttons is inner; with
             * no custom getter, reads return the stored object as it is.
             */
            @Expose
            @SerializedName("buttons")
            var buttons: Buttons = Buttons()

            /**
             * Both the FIND_MORE and SKIP entries use the FindMore type, so a field added to
             * FindMore applies to both buttons.
             */
            inner class Buttons {

                @Expose
                @SerializedName("FIND_MORE")
                var findMore: FindMore = FindMore()

                @Expose
                @SerializedName("SKIP")
                var skip: FindMore = FindMore()

                // A button's label and its enable value; enable goes through checkResult rather
                // than checkResultFlag, so compare it with what that helper returns.
                inner class FindMore {

                    @Expose
                    @SerializedName("button_name")
                    var button_name: String = ""
                        get() = PojoUtils.checkResult(field)

                    @Expose
                    @SerializedName("enable")
                    var enable: String = ""
                        get() = PojoUtils.checkResult(field)

                }
            }
        }
    }
}

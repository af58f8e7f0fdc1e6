/*
 * Holds a profile response that Gson maps from JSON into a top-level Profile and a tree of inner
 * classes: badge sections, recent unlocks, extra form documents, and the candidate's basic,
 * education, employment, language and skill entries. Every field carries @SerializedName for its
 * exact JSON key and @Expose, so a Gson set to require @Expose still binds all of them. Most
 * values, including flags and ids, are kept as strings; only the scores are Int. The only logic is
 * three getters that pass their stored value through PojoUtils.checkResult on every read. List
 * fields start as empty ArrayLists.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class Profile {

    /**
     * Gson accepts either ProfileInfo or SilverBadgeInfo when reading, but always writes
     * ProfileInfo. If a response carries both keys, the one Gson reads last wins.
     */
    @SerializedName("ProfileInfo", alternate = ["SilverBadgeInfo"])
    @Expose
    var profileInfo: ProfileInfo? = null

    /**
     * Stays null when the GoldBadgeInfo key is absent, so callers must null-check before reaching
     * its sections.
     */
    @SerializedName("GoldBadgeInfo")
    @Expose
    var goldBageInfo: GoldBadgeInfo? = null

    @SerializedName("RecentUnlockPassport")
    @Expose
    var recentUnlockPassport: RecentUnlockPassport? = null

    /**
     * These non-null String defaults hold only while the JSON omits the key. Gson writes an
     * explicit JSON null straight into the field by reflection, so a read can still yield null
     * despite the declared type.
     */
    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("ExpiryDate")
    @Expose
    var expiryDate: String = ""

    @SerializedName("SilverDesc")
    @Expose
    var silverDesc: String = ""

    @SerializedName("GoldDesc")
    @Expose
    var goldDesc: String = ""

    @SerializedName("UnlockedStamps")
    @Expose
    var unlockedStamps: String = ""

    @SerializedName("BrozeEnable")
    @Expose
    var brozeEnable: String = ""

    @SerializedName("SilverEnable")
    @Expose
    var silverEnable: String = ""

    @SerializedName("GoldEnable")
    @Expose
    var goldEnable: String = ""


    /**
     * Declared inner, so it has no no-argument constructor and needs an enclosing Profile. Built
     * in code, it is created as profile.RecentUnlockPassport(). Gson instead allocates it without
     * running the field initializers, so keys missing from the JSON leave these fields null rather
     * than empty.
     */
    inner class RecentUnlockPassport {
        @SerializedName("ReadFlag")
        @Expose
        var readFlag = ""

        @SerializedName("PassportId")
        @Expose
        var passportId = ""

        @SerializedName("PassportName")
        @Expose
        var passportName = ""


        @SerializedName("PassportImageUrl")
        @Expose
        var passportImageUrl = ""
    }


    /**
     * Starts empty, so a response without AdditionalInfo can be iterated without a null check.
     * Each element carries its own GroupFields list of form entries.
     */
    @SerializedName("AdditionalInfo")
    @Expose
    var additionalInfo: ArrayList<AdditionalInfo> = ArrayList()

    @SerializedName("AWSPinPointAccessKey")
    @Expose
    var awsPinPointAccessKey: String = ""

    @SerializedName("AWSPinPointSecretKey")
    @Expose
    var awsPinPointSecretKey: String = ""

    /**
     * The JSON key is AppId, not an AWS-prefixed name. The Kotlin property can be renamed freely
     * as long as the SerializedName stays.
     */
    @SerializedName("AppId")
    @Expose
    var awsAppId: String = ""

    @SerializedName("InterviewFeedback")
    @Expose
    var interviewFeedback: String = ""

    @SerializedName("ShareResumeLink")
    @Expose
    var shareResumeLink: String = ""

    @SerializedName("PassportShareUrl")
    @Expose
    var passportShareUrl: String = ""

    /**
     * For a property named isX, Kotlin would give Java callers isPassportOutOfStock() and
     * setPassportOutOfStock(). These JvmName annotations change them to getIsPassportOutOfStock()
     * and setIsPassportOutOfStock(). Gson is unaffected, since it binds the field.
     */
    @SerializedName("IsPassportOutOfStock")
    @Expose
    @get:JvmName("getIsPassportOutOfStock")
    @set:JvmName("setIsPassportOutOfStock")
    var isPassportOutOfStock: String = ""

    @SerializedName("PassportOutOfStockDesc")
    @Expose
    var passportOutOfStockDesc: String = ""

    @SerializedName("PassportOutOfStockUrl")
    @Expose
    var passportOutOfStockUrl: String = ""

    @SerializedName("PassportOutOfStockText")
    @Expose
    var passportOutOfStockText: String = ""

    @SerializedName("RecentUnlocks")
    @Expose
    var recentUnlocksList: ArrayList<RecentUnlocks> = ArrayList()

    @SerializedName("AadhaarPopUpText")
    @Expose
    var aadhaarPopUpText: String = ""

    @SerializedName("PassportScreenshotUrl")
    @Expose
    var passportScreenshotUrl: String = ""

    @SerializedName("TapToLearnUrl")
    @Expose
    var tapToLearnUrl: String = ""

    @SerializedName("SharePassportText")
    @Expose
    var sharePassportText: String = ""

    @SerializedName("KnowMoreUrl")
    @Expose
    var knowMoreUrl: String = ""

    /**
     * The JSON key starts lowercase, unlike its neighbours, and Gson matches keys
     * case-sensitively. Gson reads and writes the backing field directly. Kotlin callers get the
     * checked value, but serialization emits the raw one.
     */
    @SerializedName("shareResumeButtonText")
    @Expose
    var shareResumeButtonText: String = ""
        get() = PojoUtils.checkResult(field)


    /**
     * Elements of recentUnlocksList. Inner like the other nested types, so Gson-built instances
     * skip the "" initializers.
     */
    inner class RecentUnlocks {
        @SerializedName("StampId")
        @Expose
        var stampId = ""

        @SerializedName("Icon")
        @Expose
        var icon = ""

        @SerializedName("Stamp")
        @Expose
        var stamp = ""
    }


    /**
     * GroupFields is an inner class of this inner class. Building one in code needs both enclosing
     * objects, as profile.AdditionalInfo().GroupFields().
     */
    inner class AdditionalInfo {
        @SerializedName("Document")
        @Expose
        var document: String = ""

        @SerializedName("DocumentId")
        @Expose
        var documentId: String = ""

        @SerializedName("DocumentUrl")
        @Expose
        var documentUrl: String = ""

        @SerializedName("Availble")
        @Expose
        var availble: String = ""

        @SerializedName("FormName")
        @Expose
        var formName: String = ""

        @SerializedName("GroupFields")
        @Expose
        var groupFields: ArrayList<GroupFields> = ArrayList()


        /**
         * MinValue and MaxValue arrive as strings. Any numeric bound check must convert them, and
         * that conversion can fail on empty or non-numeric text.
         */
        inner class GroupFields {
            @SerializedName("FormId")
            @Expose
            var formId: String = ""

            @SerializedName("FormFieldType")
            @Expose
            var formFieldType: String = ""

            @SerializedName("FormFieldKey")
            @Expose
            var formFieldKey: String = ""

            @SerializedName("Answer")
            @Expose
            var answer: String = ""

            @SerializedName("FormLabelName")
            @Expose
            var formLabelName: String = ""

            @SerializedName("FormHintName")
            @Expose
            var formHintName: String = ""

            @SerializedName("FormTableName")
            @Expose
            var formTableName: String = ""

            @SerializedName("MinValue")
            @Expose
            var minValue: String = ""

            @SerializedName("MaxValue")
            @Expose
            var maxValue: String = ""

            @SerializedName("FormAlertName")
            @Expose
            var formAlertName: String = ""
        }
    }


    /**
     * goldScore is a primitive Int, so an absent GoldScore key and a score of 0 both read as 0.
     * Each section below is nullable and stays null when its key is missing.
     */
    inner class GoldBadgeInfo {
        @SerializedName("GoldScore")
        @Expose
        var goldScore: Int = 0

        @SerializedName("AdvisorInfo")
        @Expose
        var advisorInfo: AdvisorInfo? = null

        @SerializedName("AadhaarInfo")
        @Expose
        var aadhaarInfo: AadhaarInfo? = null

        @SerializedName("PanInfo")
        @Expose
        var panInfo: PanInfo? = null

        @SerializedName("PermanentAddress")
        @Expose
        var permanentAddress: PermanentAddress? = null

        @SerializedName("PresentAddress")
        @Expose
        var presentAddress: PresentAddress? = null

        @SerializedName("Documents")
        @Expose
        var documents: Documents? = null


        /**
         * The JSON array under DocumentList lands in docArry. Gson builds each element as the
         * inner DocumentList type from the field's generic type.
         */
        inner class Documents {
            @SerializedName("DocumentList")
            @Expose
            var docArry: ArrayList<DocumentList> = ArrayList()

            @SerializedName("Enable")
            @Expose
            var enable: String = ""


            inner class DocumentList {
                @SerializedName("Document")
                @Expose
                var document: String = ""

                @SerializedName("DocumentId")
                @Expose
                var documentId: String = ""

                @SerializedName("DocumentUrl")
                @Expose
                var documentUrl: String = ""

                @SerializedName("Availble")
                @Expose
                var availble: String = ""

            }

        }


        /**
         * Like the address, PAN and Aadhaar sections, this section carries its own Enable string,
         * read per section rather than once for the badge.
         */
        inner class AdvisorInfo {
            @SerializedName("AdvisorName")
            @Expose
            var advisorName: String = ""

            @SerializedName("ProfileImage")
            @Expose
            var profileImage: String = ""

            @SerializedName("LanguagesSpeak")
            @Expose
            var languagesSpeak: String = ""

            @SerializedName("AdvisorPhone")
            @Expose
            var advisorPhone: String = ""

            @SerializedName("Enable")
            @Expose
            var enable: String = ""

        }

        /**
         * The inner JSON key repeats the section name, so the payload nests as
         * PresentAddress.PresentAddress; the same holds for PermanentAddress.
         */
        inner class PresentAddress {
            @SerializedName("PresentAddress")
            @Expose
            var preAddress: String = ""

            @SerializedName("Enable")
            @Expose
            var enable: String = ""

        }

        inner class PermanentAddress {
            @SerializedName("PermanentAddress")
            @Expose
            var perAddress: String = ""

            @SerializedName("Enable")
            @Expose
            var enable: String = ""

        }

        /**
         * Unlike most of the model, these fields are declared String?, so Kotlin callers must
         * handle null. The verification key here is Verifed, while AadhaarInfo reads Verified.
         * Keys match exactly, so each class keeps its own spelling.
         */
        inner class PanInfo {
            @SerializedName("PanNumber")
            @Expose
            var panNumber: String? = ""

            @SerializedName("Verifed")
            @Expose
            var verifed: String? = ""

            @SerializedName("Enable")
            @Expose
            var enable: String? = ""

            @SerializedName("Hide")
            @Expose
            var hide: String? = ""
        }

        inner class AadhaarInfo {
            @SerializedName("AadhaarNumber")
            @Expose
            var aadhaarNumber: String? = ""

            @SerializedName("Verified")
            @Expose
            var verified: String? = ""

            @SerializedName("Enable")
            @Expose
            var enable: String? = ""

            @SerializedName("Hide")
            @Expose
            var hide: String? = ""
        }
    }


    /**
     * silverScore and profileScore default to 0 when absent, the same as a real zero. The four
     * lists start empty and are replaced wholesale by Gson when their keys are present.
     */
    inner class ProfileInfo {
        @SerializedName("SilverScore")
        @Expose
        var silverScore: Int = 0

        @SerializedName("ProfileScore")
        @Expose
        var profileScore: Int = 0

        @SerializedName("SkillDetails")
        @Expose
        var skillDetails: SkillDetails? = null

        @SerializedName("BasicInfo")
        @Expose
        var basicInfo: ArrayList<BasicInfo> = ArrayList()

        @SerializedName("EducationInfo")
        @Expose
        var educationInfo: ArrayList<EducationInfo> = ArrayList()

        /**
         * The JSON key EmployementInfo feeds experienceInfo, so searching the payload by the
         * property name will not find it.
         */
        @SerializedName("EmployementInfo")
        @Expose
        var experienceInfo: ArrayList<ExperienceInfo> = ArrayList()

        /**
         * Either Language or LanguageList fills this list. With both present, the last one Gson
         * reads replaces the other.
         */
        @SerializedName("Language", alternate = ["LanguageList"])
        @Expose
        var languageInfo: ArrayList<Language> = ArrayList()


        inner class Language {
            @SerializedName("LanguageId")
            @Expose
            var languageId: String = ""

            @SerializedName("Language")
            @Expose
            var language: String = ""

            @SerializedName("FormName")
            @Expose
            var formName: String = ""
        }


        /**
         * Holds two independent lists, EnglishSkill and Skill. Each element keeps its id, display
         * text and FormName together.
         */
        inner class SkillDetails {

            @SerializedName("EnglishSkill")
            @Expose
            var englishSkillInfo: ArrayList<EnglishSkill> = ArrayList()


            @SerializedName("Skill")
            @Expose
            var skillInfo: ArrayList<Skill> = ArrayList()


            inner class Skill {
                @SerializedName("SkillId")
                @Expose
                var skillId: String = ""

                @SerializedName("Skill")
                @Expose
                var skill: String = ""

                @SerializedName("FormName")
                @Expose
                var formName: String = ""
            }


            inner class EnglishSkill {
                @SerializedName("EnglishSkillId")
                @Expose
                var englishSkillId: String = ""

                @SerializedName("EnglishSkill")
                @Expose
                var englishSkill: String = ""

                @SerializedName("FormName")
                @Expose
                var formName: String = ""
            }
        }


        /**
         * Display values such as Role, City, State and HighestEducation travel alongside their ids
         * (RoleId, CityId, StateId, HighestEducationId). Code that edits one should keep its
         * partner in step.
         */
        inner class BasicInfo {
            @SerializedName("Name")
            @Expose
            var name: String = ""

            @SerializedName("PhoneNumber")
            @Expose
            var phoneNumber: String = ""

            @SerializedName("EmailId")
            @Expose
            var emailId: String = ""

            @SerializedName("City")
            @Expose
            var city: String = ""

            @SerializedName("State")
            @Expose
            var state: String = ""

            @SerializedName("Gender")
            @Expose
            var gender: String = ""

            @SerializedName("Role")
            @Expose
            var role: String = ""

            @SerializedName("ProfileImage")
            @Expose
            var profileImage: String = ""

            @SerializedName("HighestEducation")
            @Expose
            var highestEducation: String = ""

            @SerializedName("Experience")
            @Expose
            var experience: String = ""

            @SerializedName("PrimaryId")
            @Expose
            var primaryId: String = ""

            @SerializedName("FormName")
            @Expose
            var formName: String = ""

            @SerializedName("RoleId")
            @Expose
            var roleId: String = ""

            @SerializedName("HighestEducationId")
            @Expose
            var highestEducationId: String = ""

            @SerializedName("CityId")
            @Expose
            var cityId: String = ""

            /**
             * locality and localityId use lowercase keys and custom getters. A read returns
             * PojoUtils.checkResult of the stored value, while Gson serializes the raw field.
             */
            @SerializedName("locality")
            @Expose
            var locality: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("localityId")
            @Expose
            var localityId: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("StateId")
            @Expose
            var stateId: String = ""

            /**
             * A plain JSON array of strings, empty when the key is absent.
             */
            @SerializedName("GroupCategory")
            @Expose
            var groupCategory: ArrayList<String> = ArrayList()

        }


        inner class EducationInfo {
            @SerializedName("PrimaryId")
            @Expose
            var primaryId: String = ""

            @SerializedName("EducationId")
            @Expose
            var educationId: String = ""

            @SerializedName("Education")
            @Expose
            var education: String = ""

            @SerializedName("YearOfPassing")
            @Expose
            var yearOfPassing: String = ""

            @SerializedName("Degree")
            @Expose
            var degree: String = ""

            @SerializedName("Institute")
            @Expose
            var institute: String = ""

            @SerializedName("FormName")
            @Expose
            var formName: String = ""
        }

        inner class ExperienceInfo {
            @SerializedName("PrimaryId")
            @Expose
            var primaryId: String = ""

            @SerializedName("Company")
            @Expose
            var company: String = ""

            @SerializedName("Designation")
            @Expose
            var designation: String = ""

            /**
             * The JSON key JobTitle maps to the property jobTitlt; callers must use that property
             * name.
             */
            @SerializedName("JobTitle")
            @Expose
            var jobTitlt: String = ""

            @SerializedName("FromDate")
            @Expose
            var fromDate: String = ""

            @SerializedName("ToDate")
            @Expose
            var toDate: String = ""

            @SerializedName("FormName")
            @Expose
            var formName: String = ""

            @SerializedName("CurrentlyEmployed")
            @Expose
            var currentlyEmployed: String = ""
        }
    }


    /**
     * Gson uses this field's generic type to build each element as
     * InterviewQuestion.InterviewFeedbackQues. The list stays empty when InterviewFeedbackQues is
     * absent.
     */
    @SerializedName("InterviewFeedbackQues")
    @Expose
    var interviewFeedbackQuesArr: ArrayList<InterviewQuestion.InterviewFeedbackQues> = ArrayList()
}

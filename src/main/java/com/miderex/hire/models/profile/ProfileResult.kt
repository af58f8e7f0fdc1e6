/*
 * Holds a profile reply parsed by Gson: a success flag and a message wrap one Result, whose
 * properties map JSON keys to counts, flags, nested objects and lists that mostly reuse the shared
 * ListResponse type. Gson writes backing fields directly, so the custom getters are the only place
 * values are adjusted. Scalars pass through PojoUtils helpers, and lists fall back to an empty
 * ArrayList when the reply held null. The nested ShareUrl, ScoreInfo, MinExpectedSalary,
 * ResumeInfo and BannerInfo types are inner classes, so each instance belongs to a Result, and
 * BannerDetail in turn belongs to a BannerInfo.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.StripListDetails
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

/**
 * Top-level object the whole reply is parsed into. Every property has a default, so a reply
 * missing a key still yields readable values when Gson builds it through the no-argument
 * constructor.
 */
class ProfileResult{
    /**
     * The raw string stays in the field, and each read returns whatever PojoUtils.checkResultFlag
     * makes of it, so callers never see the stored value directly.
     */
    @Expose
    @SerializedName(value = "success")
    var success:String = ""
        get()= PojoUtils.checkResultFlag(field)
    /**
     * Filled from either "message" or "reason". If a reply carries both, Gson keeps the one it
     * reads last. Reads go through PojoUtils.checkResult.
     */
    @Expose
    @SerializedName(value = "message", alternate = ["reason"])
    var message:String =""
        get() = PojoUtils.checkResult(field)
    /**
     * Defaults to an empty Result for replies without "result". This property has no guarding
     * getter, so an explicit JSON null is stored as is.
     */
    @Expose
    @SerializedName(value = "result")
    var result: Result = Result()
    /**
     * Payload of the profile reply. The `field ?: ArrayList()` getters exist because Gson's
     * reflection can store null in properties Kotlin declares non-null.
     */
    class Result(){

        // Numeric experience total, independent of experienceYear further down, which is read as a
        // string from its own key.
        @Expose
        @SerializedName(value = "total_experience")
        var totalExperience:Int = 0
            get()= PojoUtils.checkResultAsInt(field)
        @Expose
        @SerializedName(value = "currently_employed")
        var currentlyEmployed:Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        // Each show_kyc_* key is read on its own. Nothing in this class ties the aadhar or pan
        // values to the tab value.
        @Expose
        @SerializedName(value = "show_kyc_tab")
        var show_kyc_tab:Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName(value = "show_kyc_aadhar")
        var show_kyc_aadhar:Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @Expose
        @SerializedName(value = "show_kyc_pan")
        var show_kyc_pan:Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        // Sent by the server, not counted from educationInfoList, so the two can disagree if the
        // reply does.
        @Expose
        @SerializedName(value = "education_cnt")
        var education_cnt:Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @Expose
        @SerializedName(value = "employment_cnt")
        var employment_cnt:Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        @Expose
        @SerializedName(value = "highest_education_id")
        var highestEducationId:Int = 0
            get() = PojoUtils.checkResultAsInt(field)
        // basicInfo and personalInfo share the BasicInfo type but come from different keys,
        // "basic_info" and "personal_info". Each holds only what its own key supplied.
        @Expose
        @SerializedName(value = "basic_info")
        var basicInfo: BasicInfo = BasicInfo()
        // Uses the same flag helper as the top-level success field.
        @Expose
        @SerializedName(value = "gold_user")
        var goldUser:String = ""
            get() = PojoUtils.checkResultFlag(field)
        @Expose
        @SerializedName(value = "share_url")
        var shareUrl:ShareUrl = ShareUrl()
        @Expose
        @SerializedName(value = "personal_info")
        var personalInfo: BasicInfo = BasicInfo()
        // A single ListResponse, not a list, although educationList below holds the same element
        // type.
        @Expose
        @SerializedName(value = "education_id")
        var educationId: ListResponse = ListResponse()
        // Accepts "education_info" or "applicant_education_details". When the stored field is
        // null, each read returns a new empty list, so items added to that list are not kept.
        // Assign the property to store a list.
        @Expose
        @SerializedName(value = "education_info", alternate = ["applicant_education_details"])
        var educationInfoList: ArrayList<EducationInfoList> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "highest_education_list")
        var highestEducationList: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "education_list")
        var educationList: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "language_info")
        var languageInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "role_list")
        var roleList:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "skill_list")
        var skillList:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "skill_details")
        var skillDetails:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "default_skill_details")
        var default_skill_details:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        // Element type is SkillCategoryResult.Result rather than ListResponse, unlike the other
        // skill lists.
        @Expose
        @SerializedName(value = "new_skill_details")
        var new_skill_details:ArrayList<SkillCategoryResult.Result> = ArrayList()
            get() = field ?: ArrayList()
        // Property name differs from its key "english_info".
        @Expose
        @SerializedName(value = "english_info")
        var english:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "employment_info")
        var employmentInfoList:ArrayList<EmploymentInfoList> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "applicant_asset")
        var applicantAsset:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "job_preference_info")
        var job_preference_info:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "work_preference_info")
        var work_preference_info:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "shift_info")
        var shift_info:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "work_time_info")
        var work_time_info:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "work_place_info")
        var work_place_info:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "doc_info")
        var docsInfo:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        // Plain strings, unlike the neighbouring ListResponse lists.
        @Expose
        @SerializedName(value = "suggested_role_info")
        var suggestedRoleInfo: ArrayList<String> = ArrayList()
            get() = field ?: ArrayList()
        // Experience as a string, read through PojoUtils.checkResult, separate from the Int
        // totalExperience.
        @Expose
        @SerializedName(value = "experience_year")
        var experienceYear: String = ""
            get() = PojoUtils.checkResult(field)
        @Expose
        @SerializedName(value = "score_info")
        var scoreInfo: ScoreInfo = ScoreInfo()
        @Expose
        @SerializedName(value = "resume_info")
        var resume_info: ResumeInfo = ResumeInfo()
        @Expose
        @SerializedName(value = "applicant_document")
        var applicantDocument:ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "banner_info")
        var bannerInfo: ArrayList<BannerInfo> = ArrayList()
            get() = field ?: ArrayList()
        // Elements are StripListDetails.StripList, a type defined outside this model.
        @Expose
        @SerializedName(value = "strip_list")
        var strip_list: ArrayList<StripListDetails.StripList> = ArrayList()
            get() = field ?: ArrayList()
        @Expose
        @SerializedName(value = "preferred_city_info")
        var preferredCityInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()
        // Single object for the home city, whereas preferredCityInfo above is a list.
        @Expose
        @SerializedName(value = "home_city_info")
        var homeCityInfo: ListResponse = ListResponse()
        // The wrapper's only field reads a key of the same name, so the expected JSON shape is
        // "min_expected_salary": {"min_expected_salary": ...}.
        @Expose
        @SerializedName(value = "min_expected_salary")
        var minExpectedSalary: MinExpectedSalary = MinExpectedSalary()

        // Inner class, so an instance needs an enclosing Result. The shareUrl initializer supplies
        // one through the implicit outer reference.
        inner class ShareUrl{
            @Expose
            @SerializedName(value = "passport_url")
            var passportUrl:String = ""
            get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName(value = "passport_text")
            var passportText:String = ""
                get() = PojoUtils.checkResult(field)

            @Expose
            @SerializedName(value = "passport_image_url")
            var passport_image_url:String = ""
                get() = PojoUtils.checkResult(field)
        }
        // Groups the profile score with its label, redirect target and wizard entries, all from
        // the "score_info" object.
        inner class ScoreInfo{
            @Expose
            @SerializedName(value = "score")
            var score:Int = 0
                get() = PojoUtils.checkResultAsInt(field)
            @Expose
            @SerializedName(value = "label")
            var label:String = ""
                get() = PojoUtils.checkResult(field)
            @Expose
            @SerializedName(value = "redirect_to")
            var redirectTo:String = ""
                get() = PojoUtils.checkResult(field)
            /**
             * Same null fallback as Result's lists: a fresh empty list on each read while the
             * field is null.
             */
            @Expose
            @SerializedName(value = "wizard")
            var wizard: ArrayList<WizardList> = ArrayList()
                get() = field ?: ArrayList()
        }
        // Exists only to match the nested JSON object described at the minExpectedSalary property.
        inner class MinExpectedSalary{
            @Expose
            @SerializedName(value = "min_expected_salary")
            var minExpectedSalary:String = ""
                get() = PojoUtils.checkResult(field)
        }
        // Holds two URLs from separate keys. Neither is derived from the other here.
        inner class ResumeInfo{
            @Expose
            @SerializedName(value = "resume_url")
            var resume_url:String = ""
                get() = PojoUtils.checkResult(field)
            @Expose
            @SerializedName(value = "resume_display_url")
            var resume_display_url:String = ""
                get() = PojoUtils.checkResult(field)
        }
        // One banner entry with its own id and type plus a nested list of detail objects.
        inner class BannerInfo{
            @Expose
            @SerializedName(value = "id")
            var id:Int = 0
                get() = PojoUtils.checkResultAsInt(field)
            @Expose
            @SerializedName(value = "banner_type")
            var bannerType:String = ""
                get() = PojoUtils.checkResult(field)

            /**
             * Guarded like the other lists, so iterating it is possible even when the reply sent
             * null.
             */
            @Expose
            @SerializedName(value = "banner_detail")
            var bannerDetail:ArrayList<BannerDetail> = ArrayList()
                get() = field ?: ArrayList()

            /**
             * Inner class of an inner class, so each detail belongs to one BannerInfo, which
             * belongs to one Result.
             */
            inner class BannerDetail{
                @Expose
                @SerializedName(value = "id")
                var id:Int = 0
                get() = PojoUtils.checkResultAsInt(field)
                @Expose
                @SerializedName(value = "profile_banner_icon")
                var profile_banner_icon:String = ""
                    get() = PojoUtils.checkResult(field)
                @Expose
                @SerializedName(value = "profile_header")
                var profile_header:String = ""
                    get() = PojoUtils.checkResult(field)
                @Expose
                @SerializedName(value = "profile_description")
                var profile_description:String = ""
                    get() = PojoUtils.checkResult(field)
                // Colours stay strings from PojoUtils.checkResult. No conversion to colour values
                // happens in this class.
                @Expose
                @SerializedName(value = "profile_bg_color")
                var profile_bg_color:String = ""
                    get() = PojoUtils.checkResult(field)
                @Expose
                @SerializedName(value = "profile_text_color")
                var profile_text_color:String = ""
                    get() = PojoUtils.checkResult(field)
                // Read from this detail's own "banner_type" key, independent of the enclosing
                // BannerInfo.bannerType.
                @Expose
                @SerializedName(value = "banner_type")
                var banner_type:String = ""
                    get() = PojoUtils.checkResult(field)
                // Type and URL come from separate keys. This class does not check that they match.
                @Expose
                @SerializedName(value = "redirection_type")
                var redirection_type:String = ""
                    get() = PojoUtils.checkResult(field)
                @Expose
                @SerializedName(value = "redirection_url")
                var redirection_url:String = ""
                    get() = PojoUtils.checkResult(field)
                @Expose
                @SerializedName(value = "profile_banner_image")
                var profile_banner_image:String = ""
                    get() = PojoUtils.checkResult(field)
            }
        }
    }
}

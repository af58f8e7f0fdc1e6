/*
 * Gson data model for a response whose top level carries status, token, landing, referral and
 * maintenance fields, with user profile data under returndata and location data under Cityinfo.
 * Gson builds OTPResponse through its no-arg constructor, so top-level keys missing from the JSON
 * keep their empty defaults. When the returndata or Cityinfo key is present, Gson replaces the
 * default nested object with one it reads itself. Many getters pass the stored value through
 * PojoUtils.checkResult or checkResultFlag, so callers get that helper's result rather than the
 * raw string.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class OTPResponse {
    /**
     * A Kotlin inner class has no no-arg constructor, so Gson allocates it without running the
     * initializers. Any key absent from the JSON therefore leaves its field null rather than
     * empty. Most getters below read the backing field through an elvis fallback.
     */
    inner class ReturnData {
        @SerializedName("success")
        @Expose
        var success: String = ""
            get() = field ?: ""

        @SerializedName("reason")
        @Expose
        var reason: String = ""
            get() = field ?: ""

        @SerializedName("UserId")
        @Expose
        var userId: String = ""
            get() = field ?: ""

        @SerializedName("AccessToken")
        @Expose
        var accessToken: String = ""
            get() = field ?: ""

        @SerializedName("UserType")
        @Expose
        var userType: String = ""
            get() = field ?: ""

        @SerializedName("UserName")
        @Expose
        var userName: String = ""
            get() = field ?: ""

        @SerializedName("ProfileImage")
        @Expose
        var profileImage: String = ""
            get() = field ?: ""

        @SerializedName("Gender")
        @Expose
        var gender: String = ""
            get() = field ?: ""

        @SerializedName("QualificationId")
        @Expose
        var qualificationId: String = ""
            get() = field ?: ""

        @SerializedName("QualificationName")
        @Expose
        var qualificationName: String = ""
            get() = field ?: ""

        @SerializedName("SpokenEnglishId")
        @Expose
        var spokenEnglishId: String = ""
            get() = field ?: ""

        @SerializedName("SpokenEnglish")
        @Expose
        var spokenEnglish: String = ""
            get() = field ?: ""

        @SerializedName("HighestEducation")
        @Expose
        var highestEducation: String = ""
            get() = field ?: ""

        @SerializedName("OldRoleDropDown")
        @Expose
        var oldRoleDropDown: String = ""
            get() = field ?: ""

        @SerializedName("onboardingStage")
        @Expose
        var onboardingStage: String = ""
            get() = field ?: ""

        @SerializedName("yearOfBirth")
        @Expose
        var yearOfBirth: String = ""
            get() = field ?: ""

        @SerializedName("yearOfBirthFrom")
        @Expose
        var yearOfBirthFrom: String = ""
            get() = field ?: ""

        @SerializedName("yearOfBirthTo")
        @Expose
        var yearOfBirthTo: String = ""
            get() = field ?: ""

        @SerializedName("minimumSalary")
        @Expose
        var minimumSalary: String = ""
            get() = field ?: ""

        @SerializedName("maximumSalary")
        @Expose
        var maximumSalary: String = ""
            get() = field ?: ""

        @SerializedName("currentSalary")
        @Expose
        var currentSalary: String = ""
            get() = field ?: ""

        @SerializedName("MissingFields")
        @Expose
        var missingFields = arrayListOf<String>()

        @SerializedName("AWSPinPointAccessKey")
        @Expose
        var awsPinPointAccessKey: String = ""
            get() = field ?: ""

        @SerializedName("AWSPinPointSecretKey")
        @Expose
        var awsPinPointSecretKey: String = ""
            get() = field ?: ""

        @SerializedName("AppId")
        @Expose
        var awsAppId: String = ""
            get() = field ?: ""

        @SerializedName("ApplicantId")
        @Expose
        var applicantId: String = ""
            get() = field ?: ""

        @SerializedName("EducationList")
        @Expose
        var educationList = arrayListOf<ListResponse>()
            get() = field ?: arrayListOf()

        @SerializedName("experienceList")
        @Expose
        var experienceList = arrayListOf<ListResponse>()
            get() = field ?: arrayListOf()

        @SerializedName("SalaryRange")
        @Expose
        var salaryList = arrayListOf<ListResponse>()
            get() = field ?: arrayListOf()

        /**
         * These two getters go through PojoUtils.checkResult instead of the elvis fallback, so the
         * value read is whatever that helper returns for the stored string.
         */
        @SerializedName("EducationId")
        @Expose
        var educationId: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("RoleId")
        @Expose
        var roleId: String = ""
            get() = PojoUtils.checkResult(field)
    }

    /**
     * CityInfo is allocated by Gson the same way as ReturnData, so absent keys leave nulls. Every
     * getter passes its field through PojoUtils.checkResult.
     */
    inner class CityInfo {
        @SerializedName("latitude")
        @Expose
        var latitude = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("longitude")
        @Expose
        var longitude = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("city")
        @Expose
        var city = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("cityId")
        @Expose
        var cityId = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("locality")
        @Expose
        var locality = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("localityId")
        @Expose
        var localityId = ""
            get() = PojoUtils.checkResult(field)
    }

    /**
     * Gson sets outer fields after the constructor has run. A missing key keeps the empty default,
     * but an explicit JSON null overwrites it with null, and no getter intercepts that for
     * success, reason, token, refresh_token or token_type.
     */
    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("reason")
    @Expose
    var reason: String = ""

    @SerializedName(value = "LandingPage")
    @Expose
    var landingPage: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("token")
    @Expose
    var token: String = ""

    @SerializedName("refresh_token")
    @Expose
    var refresh_token: String = ""

    @SerializedName("token_type")
    @Expose
    var token_type: String = ""

    @SerializedName("ReferralRedirectionType")
    @Expose
    var referralRedirectionType: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Flag fields use checkResultFlag rather than checkResult, so they follow that helper's
     * handling.
     */
    @SerializedName("SourceAttributeFlag")
    @Expose
    var sourceAttributeFlag: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * Gson accepts either spelling of the key on input and writes the value spelling on output. If
     * both spellings appear in one object, the one read last is kept.
     */
    @SerializedName(value = "SourceAttributeFlagMandaory", alternate = ["SourceAttributeFlagMandatory"])
    @Expose
    var sourceAttributeFlagMandatory: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * The default instance is created through this outer object and survives when returndata is
     * absent. When the key is present, Gson swaps in a separately allocated instance.
     */
    @SerializedName("returndata")
    @Expose
    var returndata = ReturnData()

    @SerializedName("Fresher")
    @Expose
    var fresher: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("groupCategoryTag")
    @Expose
    var groupCategoryTag: String = ""
        get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("AppLandingIcon")
    var appLandingIcon = arrayListOf<String>()
        get() = field ?: arrayListOf()

    @SerializedName("MaintanceTitle")
    @Expose
    var maintanceTitle: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("MaintanceDesc")
    @Expose
    var maintanceDesc: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("MaintanceImage")
    @Expose
    var maintanceImage: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("MaintanceButtonText")
    @Expose
    var maintanceButtonText: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * The property must keep matching this exact key spelling.
     */
    @SerializedName(value = "UnderMainatance")
    @Expose
    var underMainatance: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * The key's casing differs from the property name, so this annotation is what makes Gson match
     * them.
     */
    @SerializedName("Cityinfo")
    @Expose
    var cityInfo = CityInfo()
}

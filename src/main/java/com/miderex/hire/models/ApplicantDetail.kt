/*
 * Holds an applicant's profile as Gson reads it from JSON keys named in each @SerializedName, with
 * nested classes for role-skill experience, employment, city, education and preferred-city
 * entries. Every string property reads through a getter that hands the stored value to
 * PojoUtils.checkResult, or checkResultFlag for the popup and mandatory switches. Every list
 * property returns a new empty ArrayList when the stored one is null. All properties are val, so
 * values come only from deserialization, and the getters normalize on each read rather than once
 * at parse time.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

/**
 * Has a no-arg constructor, so Gson runs these initializers first and then overwrites each field
 * whose key is in the JSON; a key missing from the JSON keeps its empty default.
 */
class ApplicantDetail {
    @Expose
    @SerializedName("Dob")
    val dob: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }


    /**
     * Experience arrives as two separate strings, years and months, not as a combined count, so
     * any arithmetic has to parse both.
     */
    @Expose
    @SerializedName("TotalExperienceYear")
    val totalExperienceYear: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("TotalExperienceMonth")
    val totalExperienceMonth: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * Read through checkResult like the text fields, not through checkResultFlag like the switches
     * further down.
     */
    @Expose
    @SerializedName("CurrentlyEmployed")
    val currentlyEmployed: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("RoleId")
    val roleId: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("RoleName")
    val roleName: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("SalaryId")
    val salaryId: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("LanguageId")
    val languageId: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("ProfileImage")
    val profileImage: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("ResumeUrl")
    val resumeUrl: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("ProfileImageDisp")
    val profileImageDisp: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("ResumeUrlDisp")
    val resumeUrlDisp: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("CommunicationSkillId")
    val communicationSkillId: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * Gson's reflection writes a JSON null straight into this field despite the non-null Kotlin
     * type, so this null check is what keeps callers from getting null. Elements are plain strings
     * that no getter normalizes.
     */
    @Expose
    @SerializedName("ApplicantLanguageId")
    val applicantLanguageId: ArrayList<String> = ArrayList()
        get() {
            // The fallback list is created on every read and never stored, so adding to it while
            // the field is null changes nothing in this object.
            return if (field != null) field else ArrayList()
        }

    @Expose
    @SerializedName("ApplicantAssetDetail")
    val applicantAssetDetail: ArrayList<String> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    @Expose
    @SerializedName("ApplicantShiftDetail")
    val applicantShiftDetail: ArrayList<String> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    @Expose
    @SerializedName("ApplicantTimeDetail")
    val applicantTimeDetail: ArrayList<String> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    @Expose
    @SerializedName("ApplicantPlaceDetail")
    val applicantPlaceDetail: ArrayList<String> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    @Expose
    @SerializedName("MinimumExpectedSalary")
    val minimumExpectedSalary: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * Elements are PreferredCity objects, whose own getters normalize their id and name.
     */
    @Expose
    @SerializedName("PreferredCityList")
    val preferredCityList: ArrayList<PreferredCity> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    /**
     * Has no custom getter, so reads return whatever Gson stored: the Cityinfo() default when the
     * key is absent.
     */
    @Expose
    @SerializedName("Cityinfo")
    val cityinfo: Cityinfo = Cityinfo()

    @Expose
    @SerializedName("Gender")
    val gender: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * This and the next five switches, through CategorySkillPopupShow, go through
     * PojoUtils.checkResultFlag instead of checkResult. They therefore normalize differently from
     * text fields, yet they stay strings rather than Boolean.
     */
    @Expose
    @SerializedName("EnableProfilePhotoPopup")
    val enableProfilePhotoPopup: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    @Expose
    @SerializedName("EnableResumePopup")
    val enableResumePopup: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    @Expose
    @SerializedName("RoleSkillMandatory")
    val roleSkillMandatory: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    @Expose
    @SerializedName("RoleSkillPopupShow")
    val roleSkillPopupShow: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    @Expose
    @SerializedName("CategorySkillMandatory")
    val categorySkillMandatory: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    @Expose
    @SerializedName("CategorySkillPopupShow")
    val categorySkillPopupShow: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    @Expose
    @SerializedName("Salary")
    val salary: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * The JSON key keeps the spelling EmployementDetail, and Gson matches it only while the
     * annotation keeps that exact text.
     */
    @Expose
    @SerializedName("EmployementDetail")
    val employementDetail: ArrayList<EmployementDetail> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    @Expose
    @SerializedName("EducationDetail")
    val educationDetail: ArrayList<EducationDetail> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    @Expose
    @SerializedName("CurrentRoleSkill")
    val currentRoleSkill: ArrayList<String> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    /**
     * Unlike currentRoleSkill, which holds bare strings, each element here is an object with its
     * own Id and Experience fields.
     */
    @Expose
    @SerializedName("CurrentRoleSkillExperience")
    val currentRoleSkillExperience: ArrayList<CurrentRoleSkillExperience> = ArrayList()
        get() {
            return if (field != null) field else ArrayList()
        }

    /**
     * Nested without inner, so Gson can call its no-arg constructor and the empty defaults apply
     * to keys the JSON omits.
     */
    class CurrentRoleSkillExperience {
        @Expose
        @SerializedName("Id")
        val id: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("Experience")
        val experience: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }
    }

    /**
     * StartDate and EndDate stay raw strings; nothing here parses them, so their format is
     * whatever the JSON sends.
     */
    class EmployementDetail {
        @Expose
        @SerializedName("CompanyName")
        val companyName: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("StartDate")
        val startDate: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("EndDate")
        val endDate: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

    }

    /**
     * Keys in this class are lower camel case (latitude, cityId), unlike the capitalized keys of
     * the outer class. Coordinates are kept as strings, so callers must parse them before any
     * numeric use.
     */
    class Cityinfo {
        @Expose
        @SerializedName("latitude")
        val latitude: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("longitude")
        val longitude: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("city")
        val city: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("cityId")
        val cityId: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("localityId")
        val localityId: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("locality")
        val locality: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

    }

    /**
     * YearPassing is a string, and no check here limits its range or format.
     */
    class EducationDetail {
        @Expose
        @SerializedName("EducationId")
        val educationId: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("Degree")
        val degree: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("SchoolCollege")
        val schoolCollege: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("YearPassing")
        val yearPassing: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

    }

    /**
     * Each preferred city pairs a CityId with a CityName, both passed through checkResult on read.
     */
    class PreferredCity {
        @Expose
        @SerializedName("CityId")
        val cityId: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }
        @Expose
        @SerializedName("CityName")
        val cityName: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }
    }
}

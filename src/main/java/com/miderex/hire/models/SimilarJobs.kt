/*
 * Holds the parsed form of a job-list response: Gson fills a SimilarJobs from JSON, including its
 * similarJobs list of inner Jobs objects, and each Jobs may carry a list of inner HrDetail
 * contacts. Most String properties keep the raw parsed value in their backing field and pass it
 * through PojoUtils on every read. A value assigned in code is therefore stored as given and only
 * adjusted when read. Jobs and HrDetail are inner classes, so each instance is tied to an outer
 * instance, and code that builds one by hand must call the constructor on that outer object, as in
 * outer.Jobs().
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

class SimilarJobs {
    /**
     * Unlike the other strings in this class, the flag is read through PojoUtils.checkResultFlag
     * rather than checkResult.
     */
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    /**
     * count, start and end stay Strings even after the PojoUtils check, so any paging arithmetic
     * must convert them first.
     */
    @Expose
    @SerializedName("count")
    var count: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }
    @Expose
    @SerializedName("start")

    var start: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("end")
    @Expose
    var end: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * There is no custom getter here, so unlike Jobs.isVidIntAvail this returns the parsed value
     * unchanged.
     */
    @SerializedName("IsVidIntAvail")
    @Expose
    var IsVidIntAvail: String = ""

    @SerializedName("BulkApplyText")
    @Expose
    var bulkApplyText: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("DisplayText")
    @Expose
    var displayText: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * One property serves three response shapes: Gson fills it from whichever of SimilarJobs,
     * JobList or BulkJobs appears. If a body held more than one of them, the key read last wins.
     * On output the list is written under SimilarJobs.
     */
    @SerializedName(value = "SimilarJobs", alternate = arrayOf("JobList", "BulkJobs"))
    @Expose

    var similarJobs: ArrayList<Jobs> = ArrayList()

    /**
     * One job entry in the list, holding a reference to the SimilarJobs instance it was created
     * from.
     */
    inner class Jobs {
         // bulkApplied carries no JSON mapping. Under a Gson built with
         // excludeFieldsWithoutExposeAnnotation it is never read from or written to the response.
         var bulkApplied: String = "0"

        @SerializedName("ButtonText")
        @Expose
        var buttonText: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("EnableWhataspp")
        @Expose
        var enableWhataspp: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("ActionFlag")
        @Expose
        var actionFlag: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("JobId")
        @Expose
        var jobId: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("IsVidIntAvail")
        @Expose
        var isVidIntAvail: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("JobName")
        @Expose
        var jobName: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("JobLocation")
        @Expose
        var jobLocation: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        // salaryFrom has no getter, so it returns the parsed value as is, while salaryTo goes
        // through checkResult; code comparing the two range ends sees them handled differently.
        @Expose
        @SerializedName("SalaryFrom")

        var salaryFrom: String = ""

        @SerializedName("SalaryTo")
        @Expose
        var salaryTo: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("ExperienceFrom")
        @Expose
        var experienceFrom: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("ExperienceTo")
        @Expose
        var experienceTo: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        // totalVacancy, jobTypeId, qualificationId, audioAvailable and jobTag likewise skip
        // PojoUtils and return exactly what Gson stored.
        @SerializedName("TotalVacancy")
        @Expose

        var totalVacancy: String = ""

        @SerializedName("Address")
        @Expose
        var address: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("JobTypeId")
        @Expose

        var jobTypeId: String = ""

        @SerializedName("Qualification")
        @Expose
        var qualification: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("Distance")
        @Expose
        var distance: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("CategoryImage")
        @Expose
        var categoryImage: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("Category")
        @Expose
        var category: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("QualificationId")
        @Expose

        var qualificationId: String = ""

        @SerializedName("SalaryType")
        @Expose
        var salaryType: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("Client")
        @Expose
        var client: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("VerifiedJob")
        @Expose
        var verifiedJob: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("AudioAvailable")
        @Expose

        var audioAvailable: String = ""

        @SerializedName("JobTag")
        @Expose

        var jobTag: String = ""

        @SerializedName("TagType")
        @Expose
        var tagType: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        // Gson may leave these lists null when the key is missing or null in the response
        @SerializedName("JobTypes")
        @Expose
        var jobTypes: ArrayList<String> = ArrayList()
            get() {
                // When the field is null, each read returns a new empty list that is never saved
                // back, so items added to the returned list are lost; assign the property instead.
                return field ?: ArrayList()
            }


        // Elements are typed nullable because a null inside the JSON array becomes a null entry,
        // so callers must check each one before use.
        @SerializedName("HrDetails")
        @Expose
        var hrArray: ArrayList<HrDetail?> = ArrayList()
            get() {
                return field ?: ArrayList()
            }

        // An HR contact for the enclosing job, tied to the Jobs instance it was created from.
        inner class HrDetail {
            @SerializedName("EmployeeId")
            @Expose
            var employeeId: String = ""
                get() {
                    return PojoUtils.checkResult(field)
                }


            /**
             * Accepts either employee_name or contact_person from the response and, having no
             * getter, returns it unchecked; on output it is written as employee_name.
             */
            @SerializedName(value = "employee_name", alternate = arrayOf("contact_person"))
            @Expose

            var contact_person: String = ""

            @SerializedName("PhoneNumber")
            @Expose
            var phoneNumber: String = ""
                get() {
                    return PojoUtils.checkResult(field)
                }
        }
    }
}

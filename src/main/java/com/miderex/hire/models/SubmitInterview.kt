/*
 * Holds Gson's parsed form of a reply that reports a success string, a stage, HR contact details,
 * offer and rejection text, an office location, job data and a list of messages. Every property
 * defaults to an empty string, object or list, and none has a custom getter, so values come back
 * exactly as Gson stored them. JobData and Messages are nested, not inner, so they can be created
 * without a SubmitInterview instance.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class SubmitInterview{

    @SerializedName("success")
    @Expose
    var success : String = ""

    @SerializedName("stage")
    @Expose
    var stage:String = ""


    @SerializedName("hr_no")
    @Expose
    var hr_no: String = ""


    @SerializedName("hr_name")
    @Expose
    var hr_name: String = ""


    @SerializedName("TnCUrl")
    @Expose
    var tnCUrl: String = ""


    @SerializedName("confirm_letter")
    @Expose
    var confirm_letter: String = ""


    @SerializedName("offer_desc")
    @Expose
    var offer_desc: String = ""


    @SerializedName("WhatsappTxt")
    @Expose
    var whatsappTxt: String = ""


    @SerializedName("reject_reason")
    @Expose
    var reject_reason: String = ""


    @SerializedName("office_address")
    @Expose
    var office_address: String = ""


    /**
     * latitude and longitude arrive as strings and need parsing before use as numbers.
     */
    @SerializedName("latitude")
    @Expose
    var latitude: String = ""


    @SerializedName("longitude")
    @Expose
    var longitude: String = ""


    @SerializedName("job_data")
    @Expose
    var jobData: JobData = JobData()


    @SerializedName("EnableWhatsapp")
    @Expose
    var enableWhatsapp: String = ""


    @SerializedName("EnableCallHr")
    @Expose
    var enableCallHr: String = ""


    @SerializedName("total_hours")
    @Expose
    var total_hours: String = ""


    @SerializedName("hours_remaining")
    @Expose
    var hours_remaining: String = ""




    @SerializedName("messages")
    @Expose
    var msgArray: ArrayList<Messages> = ArrayList()


    // Nested class for the job_data object

    class JobData{

            @SerializedName("SalaryTo")
            @Expose
            var salaryTo: String = ""

            @SerializedName("Client")
            @Expose
            var client: String = ""

            @SerializedName("JobRole")
            @Expose
            var jobRole: String = ""
    }




    // Nested class for the messages entries

    class Messages{

            @SerializedName("icon")
            @Expose
            var icon: String = ""

            @SerializedName("title")
            @Expose
            var title: String = ""

            @SerializedName("text")
            @Expose
            var text: String = ""

            @SerializedName("action")
            @Expose
            var action: String = ""

    }



}

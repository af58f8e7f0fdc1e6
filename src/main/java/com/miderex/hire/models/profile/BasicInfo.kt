/*
 * Holds one applicant's basic profile as parsed by Gson, and every getter passes its stored value
 * through a PojoUtils helper. The six Int fields go through checkResultAsInt, success goes through
 * checkResultFlag and every other String goes through checkResult. Gson reads and writes the
 * backing fields by reflection, so these getters act only when Kotlin code reads a property, and
 * serializing the object with Gson emits the raw stored values.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class BasicInfo {

    /**
     * Int fields parse from a JSON number or a numeric string; any other text makes Gson throw a
     * JsonSyntaxException for the whole response.
     */
    @SerializedName("profile_img_default")
    @Expose
    var profile_img_default: Int = 0
        get() {
            // Returns checkResultAsInt of the stored Int on each read; nothing is cached, so a
            // changed field shows up on the next read.
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("highest_education_id")
    @Expose
    var highest_education_id: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("locality_id")
    @Expose
    var locality_id: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("city_id")
    @Expose
    var city_id: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("pan_verified")
    @Expose
    var pan_verified: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("ad_otp_verified")
    @Expose
    var ad_otp_verified: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("success")
    @Expose
    var success: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }

    /**
     * Gson fills this from either profile_image or profile_img_url; if both appear, the one read
     * last wins, and serialization writes only profile_image.
     */
    @SerializedName(value = "profile_image", alternate = ["profile_img_url"])
    @Expose
    var profile_image: String = ""
        get() {
            // Both key spellings end in the same backing field, so checkResult sees one value
            // whichever key the server sent.
            return PojoUtils.checkResult(field)
        }

    @SerializedName("profile_img_display_url")
    @Expose
    var profile_img_display_url: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("phone_number")
    @Expose
    var phone_number: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("email_id")
    @Expose
    var email_id: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("applicant_id")
    @Expose
    var applicant_id: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("name")
    @Expose
    var name: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("gender")
    @Expose
    var gender: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("dob")
    @Expose
    var dob: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("education_name")
    @Expose
    var education_name: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("city_name")
    @Expose
    var city_name: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("locality")
    @Expose
    var locality: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("job_role")
    @Expose
    var job_role: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("pan_number")
    @Expose
    var pan_number: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("aadhaar_no")
    @Expose
    var aadhaar_no: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }
}

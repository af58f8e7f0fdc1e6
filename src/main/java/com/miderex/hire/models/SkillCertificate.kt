/*
 * Holds a skill-certificate response parsed by Gson: a success flag plus one nested certificate
 * record. Gson writes the backing fields directly, so each getter's PojoUtils check runs on every
 * read rather than at parse time.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class SkillCertificate
{
    @SerializedName("success")
    @Expose
    var success:String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }
    // Parsing accepts either SkillCertificate or SkillCertificateUrl as the key, and serializing
    // always writes SkillCertificate.
    @SerializedName(value = "SkillCertificate",alternate = arrayOf("SkillCertificateUrl"))
    @Expose
    var certificate = SkillCertificates()

    inner class SkillCertificates{
        @SerializedName("FirstTime")
        @Expose
        var firstTime:String = ""
            get() {
                return PojoUtils.checkResultFlag(field)
            }

        @SerializedName("Heading")
        @Expose
        var heading:String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("HeadingText")
        @Expose
        var headingText:String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @SerializedName("CertificateUrl")
        @Expose
        var certificateUrl:String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

    }
}

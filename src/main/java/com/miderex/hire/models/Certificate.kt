/*
 * Holds a reply listing stamps, each with an id, name, icon, completion value, certificate
 * availability and subscription value, none of which are checked or defaulted beyond their empty
 * initial values.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Certificate {
    @Expose
    @SerializedName("success")
    var success: String = ""

    @Expose
    @SerializedName("StampList")
    var stampListArray: ArrayList<Stamps> = ArrayList()

    inner class Stamps {
        @Expose
        @SerializedName("StampId")
        var stampId: String = ""

        @Expose
        @SerializedName("StampName")
        var stampName: String = ""

        @Expose
        @SerializedName("StampIcon")
        var stampIcon: String = ""

        // CompletedOn is kept as the raw string the reply sends; no date parsing happens here.
        @Expose
        @SerializedName("CompletedOn")
        var completedOn: String = ""

        // Accessors keep the "Is" prefix on both getter and setter
        @Expose
        @SerializedName("IsCertificateAvailable")
        @get:JvmName("getIsCertificateAvailable")
        @set:JvmName("setIsCertificateAvailable")
        var isCertificateAvailable: String = ""

        @Expose
        @SerializedName("Subscribed")
        var subscribed: String = ""
    }
}

/*
 * Maps an upload reply. Status, message and both URLs pass through PojoUtils getters, while
 * success, signed_url, reason, total and answered are returned raw.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class ImageUploadResponse {
    @SerializedName("status")
    @Expose
    var status = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("success")
    @Expose
    var success = ""

    @SerializedName("message")
    @Expose
    var message = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Reads from "FileUrl" or "url" and writes "FileUrl" on serialization. displayUrl below works
     * the same way with "DisplayUrl" and "displayUrl".
     */
    @SerializedName("FileUrl", alternate = ["url"])
    @Expose
    var fileUrl: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("DisplayUrl", alternate = ["displayUrl"])
    @Expose
    var displayUrl: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("signed_url")
    @Expose
    var signed_url: String = ""

    @SerializedName("reason")
    @Expose
    var reason = ""

    @SerializedName("Total")
    @Expose
    var total = ""

    @SerializedName("Answered")
    @Expose
    var answered = ""
}

/*
 * Wraps a basic-info response: success and message are read through PojoUtils helpers, and the
 * BasicInfo payload under result defaults to an empty BasicInfo when the key is absent.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class BasicInfoDataResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() {
            return PojoUtils.checkResultFlag(field)
        }
    @SerializedName("message")
    @Expose
    var message: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }
    @SerializedName("result")
    @Expose
    var result: BasicInfo = BasicInfo()
}

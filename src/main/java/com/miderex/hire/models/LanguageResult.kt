/*
 * Maps one language entry from the language_id and language keys for Gson, with each value read
 * back through PojoUtils.checkResult.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class LanguageResult {
    @SerializedName("language_id")
    @Expose
    var id: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("language")
    @Expose
    var name: String = ""
        get() = PojoUtils.checkResult(field)
}

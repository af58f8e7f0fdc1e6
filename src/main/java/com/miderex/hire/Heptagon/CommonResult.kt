/*
 * Wraps the single "result" string that Gson reads from each HeptagonApiService reply.
 */
package com.miderex.hire.Heptagon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommonResult {
    @SerializedName("result")
    @Expose
    private var result: String? = null

    fun getResult(): String {
        // Throws if the reply carried no result field.
        return result!!
    }

    fun setResult(result: String) {
        this.result = result
    }


}

/*
 * Delivers a call's outcome as one string; onSuccess may throw IO or JSON errors.
 */
package com.miderex.hire.Heptagon

import java.io.IOException
import org.json.JSONException

interface HeptagonCallBack {
    @Throws(IOException::class, JSONException::class)
    fun onSuccess(data: String)

    fun onFailure(error: String)
}

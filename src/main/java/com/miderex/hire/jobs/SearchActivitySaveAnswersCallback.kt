/*
 * A HeptagonCallBack with no state; neither handler reads its argument or touches any activity or
 * view.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import com.miderex.hire.Heptagon.HeptagonCallBack

class SearchActivitySaveAnswersCallback : HeptagonCallBack {

    @SuppressLint("MissingPermission")
    override fun onSuccess(data: String) {
        throw NullPointerException()
    }

    override fun onFailure(error: String) {
        throw NullPointerException()
    }

}

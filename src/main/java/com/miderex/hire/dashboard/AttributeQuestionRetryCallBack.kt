/*
 * On retry, reloads the fragment's job list through getJobInfoList.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class AttributeQuestionRetryCallBack (private val fragment: HomeNewFragment) : InternetCallBack {
    override fun onRetry() {
        fragment.getJobInfoList()
    }
}

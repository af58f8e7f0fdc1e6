/*
 * On retry, sends the same captured category data, which may be null, back through the fragment's
 * save call.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class SaveCategoryDataRetryCallback(
    private val fragment: HomeNewFragment,
    private val categoryData: String?
) : InternetCallBack {
    override fun onRetry() {
        fragment.saveCategoryData(categoryData)
    }
}

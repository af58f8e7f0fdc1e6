/*
 * Retries after a connectivity prompt by saving the fragment's current categoryId again.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class RetryCategoryCallback(private val homeFragment: HomeFragment) : InternetCallBack {
    override fun onRetry() {
        homeFragment.saveCategoryData(
            homeFragment.categoryId
        )
    }
}

/*
 * An InternetCallBack that, on retry, asks SearchActivity to fetch search suggestions again.
 */
package com.miderex.hire.jobs

import com.miderex.hire.utility.InternetCallBack

class SearchActivitySuggestionsRetryCallback(
    private val activity: SearchActivity
) : InternetCallBack {

    override fun onRetry() {
        activity.getSearchSuggestions()
    }

}

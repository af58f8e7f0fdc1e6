/*
 * On retry, requests the long-tail cities again through callLongTailCities.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class LongTailCitiesRetryCallBack (private val fragment: HomeNewFragment) :
    InternetCallBack {
    override fun onRetry() {
        fragment.callLongTailCities()

    }

}

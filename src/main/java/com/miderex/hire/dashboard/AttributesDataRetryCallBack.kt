/*
 * On retry, requests the attribute questions again through getAttributesData.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class AttributesDataRetryCallBack (private val fragment: HomeNewFragment) : InternetCallBack {
    override fun onRetry() {
        fragment.getAttributesData()
    }

}

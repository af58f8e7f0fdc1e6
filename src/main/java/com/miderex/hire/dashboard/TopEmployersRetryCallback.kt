/*
 * Retrying repeats the older home's top-employer request by calling getTopEmployers again.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class TopEmployersRetryCallback(
    private val homeFragment: HomeFragment
) : InternetCallBack {

    override fun onRetry() {
        homeFragment.getTopEmployers()
    }
}

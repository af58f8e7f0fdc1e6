/*
 * Lets a connectivity prompt send the fragment's long-tail cities request again when the user
 * chooses retry.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.utility.InternetCallBack

class HomeFragmentLongTailCitiesRetryCallback(private val fragment: HomeFragment) : InternetCallBack {
                    /**
                     * Retry sends the same long-tail cities request again.
                     */
                    override fun onRetry() {
                        fragment.callLongTailCities()
                    }
                }

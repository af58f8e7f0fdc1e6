/*
 * Callback handed to the city picker's find-jobs click listener, carrying city names and ids.
 */
package com.miderex.hire.LongTail

interface LongTailCityMethods {
    fun onFindJobsClick(cityNames: ArrayList<String>, cityIds: ArrayList<String>)
}

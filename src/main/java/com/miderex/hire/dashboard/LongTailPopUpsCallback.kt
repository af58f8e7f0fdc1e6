/*
 * Picks the next long-tail popup from an earlier step's outcome. On success it opens the city
 * selection popup with cityList and a LongTailCityCallback; on failure it opens the no-jobs popup.
 * Either way the popup is read from the Ref's element at call time.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.LongTail.LongTailApis
import com.miderex.hire.LongTail.LongTailMethods
import com.miderex.hire.LongTail.LongTailPopUps
import com.miderex.hire.models.CityModal
import kotlin.jvm.internal.Ref

class LongTailPopUpsCallback(private val homeFragment: HomeFragment, private val longTailPopUps: Ref.ObjectRef<LongTailPopUps>, private val cityList: ArrayList<CityModal.City>) :
    LongTailMethods {
    override fun onSuccess() {
        LongTailApis(homeFragment.dashboardActivity, homeFragment.dataStore)
        longTailPopUps.element.showLongTailSelectCityPopUp(
            homeFragment.dashboardActivity,
            cityList,
            LongTailCityCallback(homeFragment),
            "1"
        )
    }

    override fun onFailure() {
        longTailPopUps.element.showLongTailNoJobsPopUp(homeFragment.dashboardActivity, LongTailCallback())
    }
}

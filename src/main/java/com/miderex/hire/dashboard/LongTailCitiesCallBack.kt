/*
 * Parses a city list and passes it to handleLongTailPopUps only when it holds at least one city.
 * An empty list does nothing, and a failure dismisses the dialog given at construction.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.CityModal
import unnamed.GsonFactory

class LongTailCitiesCallBack (private val fragment: HomeNewFragment, private val dialog: Dialog) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {
        val cityModel = GsonFactory.create(dialog)
            .fromJson(NativeUtils.getJsonReader(data), CityModal::class.java)
        if (cityModel.cityListArr.size > 0) {
            fragment.handleLongTailPopUps(cityModel.cityListArr)
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
    }

}

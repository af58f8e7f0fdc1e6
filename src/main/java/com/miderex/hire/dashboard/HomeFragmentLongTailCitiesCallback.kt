/*
 * Parses a city list response with Gson and passes a non-empty list to
 * HomeFragment.handleLongTailPopUps; on failure it dismisses the dialog it was given.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.CityModal
import unnamed.GsonFactory

class HomeFragmentLongTailCitiesCallback(private val fragment: HomeFragment, private val dialog: Dialog) : HeptagonCallBack {
            override fun onSuccess(data: String) {
                val cityModal = GsonFactory.create(dialog).fromJson<CityModal>(NativeUtils.getJsonReader(data), CityModal::class.java)
                // An empty list leaves the fragment untouched, and this callback does not dismiss
                // the dialog.
                if (cityModal.cityListArr.size > 0) {
                    fragment.handleLongTailPopUps(cityModal.cityListArr)
                }
            }
            override fun onFailure(error: String) = dialog.dismiss()
        }

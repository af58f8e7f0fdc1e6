/*
 * Shows a full-screen bottom sheet that offers either the current location or a manual search, and
 * reports the choice through LocationCallback. Each option closes the sheet before calling its
 * callback method, so the callback runs with the sheet already dismissed. The labels are localized
 * through OnBoardingActivity.getLanguageData only when the dialog was opened from that activity;
 * from any other activity the layout's own texts stay.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.WindowCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class OnBoardingLocationBottomDialog(activity: Activity, callback: LocationCallback) :
    BottomSheetDialog(activity, R.style.SheetDialog) {

    val activity: Activity = activity
    val callback: LocationCallback = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_onboarding_location)

        val window = window
        if (window != null) {
            // The sheet fills the full width and height and is drawn edge to edge behind the
            // system bars, because the decor no longer fits them.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            WindowCompat.setDecorFitsSystemWindows(window, false)

        }


        findViewById<LinearLayout>(R.id.ll_current_location)!!.setOnClickListener {
            dismiss()
            callback.onLiveLocation()
        }

        findViewById<TextView>(R.id.tv_manual_location)!!.setOnClickListener {
            dismiss()
            callback.onManualLocation()
        }

        if (activity is OnBoardingActivity) {
            activity.getLanguageData("loc_popup_jobs", R.string.act_loc_find_the_best_jobs_near_you,findViewById<TextView>(R.id.tv_main_label)!!)
            activity.getLanguageData("loc_popup_current_live", R.string.act_selecting_lice_loc,findViewById<TextView>(R.id.tv_sub_label)!!)
            activity.getLanguageData("loc_popup_current_location", R.string.act_onboard_use_current_location,findViewById<TextView>(R.id.tv_current_location_label)!!)
            activity.getLanguageData("loc_popup_manual_search", R.string.act_manually_search,findViewById<TextView>(R.id.tv_manual_location)!!)

        }
    }

    /**
     * There is one method per option. A tap calls exactly one of them, and neither is called if
     * the sheet is dismissed any other way.
     */
    interface LocationCallback {
        fun onLiveLocation()
        fun onManualLocation()
    }

}

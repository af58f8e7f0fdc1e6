/*
 * Bottom sheet callback whose state-change and slide handlers both do nothing, so attaching it
 * leaves the sheet's behaviour unchanged.
 */
package com.miderex.hire.CallApplyFlow

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetSetUpCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

package com.miderex.hire.utility

import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.DialogShowListener
import unnamed.FullScreenShowListener
import unnamed.ReportPageSizeShowListener

/**
 * Each of these helpers replaces any earlier show listener, so only the last one called takes
 * effect.
 */
fun BottomSheetDialog.setFullScreen() {
    this.setOnShowListener(FullScreenShowListener())
}

fun BottomSheetDialog.setHalfScreen() {
    this.setOnShowListener(DialogShowListener(1))
}

fun BottomSheetDialog.setReportPageSize() {
    this.setOnShowListener(ReportPageSizeShowListener())
}

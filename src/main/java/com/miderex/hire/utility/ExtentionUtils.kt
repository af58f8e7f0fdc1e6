/*
 * Adds three BottomSheetDialog extensions, each setting a different show listener. A dialog holds
 * only one OnShowListener, so a later call replaces the earlier one.
 */
package com.miderex.hire.utility

import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.BottomSheetShowListener
import unnamed.ReportPageSizeSheetShowListener
import unnamed.FullOrHalfScreenSheetShowListener

fun BottomSheetDialog.setFullScreen() {
    this.setOnShowListener(BottomSheetShowListener())
}

fun BottomSheetDialog.setHalfScreen() {
    this.setOnShowListener(FullOrHalfScreenSheetShowListener(1))
}

fun BottomSheetDialog.setReportPageSize() {
    this.setOnShowListener(ReportPageSizeSheetShowListener())
}

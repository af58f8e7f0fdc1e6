package com.miderex.hire.libraries.scratchcardlayout.util

import android.content.Context

/**
 * Density-independent pixel conversion helpers for the scratch card layout.
 */
object ScratchCardUtils {

    /**
     * Convert dip unit to pixel unit.
     *
     * @param context
     * @param dipValue
     * @return dip equivalent pixel value
     */
    fun dipToPx(context: Context, dipValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dipValue * scale
    }

}

package com.miderex.hire.utility

/**
 * Told by HomeWatcher when the user presses the home key or opens the recent apps.
 */
interface OnHomePressedListener {
    fun onHomePressed()
    fun onHomeLongPressed()
}

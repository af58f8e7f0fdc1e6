package com.miderex.hire.dashboard

import com.miderex.hire.LongTail.LongTailMethods

/**
 * Both outcomes are ignored, so nothing follows success or failure.
 */
class LongTailCallback : LongTailMethods {

    override fun onSuccess() {

    }

    override fun onFailure() {

    }
}

/*
 * Switches the fragment's feedback panels as the rating bar changes, so at most one of the
 * negative and positive layouts is visible.
 */
package com.miderex.hire.dashboard

import android.view.View
import com.willy.ratingbar.BaseRatingBar

class RatingChangeListener(private val referFragment: ReferFragment) : BaseRatingBar.OnRatingChangeListener {
    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
        // Ratings in (0, 3] show the negative panel (e.g. 2.5). Above 3 shows the positive panel
        // (e.g. 3.5). Zero or less hides both.
        if (rating > 0 && rating <= 3f) {
            referFragment.llNegativeFeedback.visibility = View.VISIBLE
            referFragment.llPositiveFeedback.visibility = View.GONE
        } else if (rating > 3f) {
            referFragment.llNegativeFeedback.visibility = View.GONE
            referFragment.llPositiveFeedback.visibility = View.VISIBLE
        } else {
            referFragment.llNegativeFeedback.visibility = View.GONE
            referFragment.llPositiveFeedback.visibility = View.GONE
        }
    }

}

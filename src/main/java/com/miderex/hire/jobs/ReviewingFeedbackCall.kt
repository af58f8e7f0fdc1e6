/*
 * Ends the store-rating path of the sheet. On success it reports positive, dismisses the sheet and
 * asks the Play review API for a review flow, handing completion to ReviewCompleteListener. If
 * that request throws, the store page is opened instead. On failure it only reports and dismisses.
 */
package com.miderex.hire.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall
import unnamed.ReviewCompleteListener

class ReviewingFeedbackCall(private val dialog: RatingDialog, acitvity: Activity) : UserFeedbackApiCall(acitvity) {

    override fun onFeedbackSuccess() {
        dialog.callBack.onPositive(dialog)
        dialog.dismiss()
        try {
            val manager = ReviewManagerFactory.create(dialog.activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(ReviewCompleteListener(manager, dialog))
        } catch (e: Exception) {
            dialog.dismiss()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miderex.hire"))
            dialog.activity.startActivity(intent)
        }
    }

    override fun onFeedbackFailure() {
        dialog.callBack.onPositive(dialog)
        dialog.dismiss()
    }
}

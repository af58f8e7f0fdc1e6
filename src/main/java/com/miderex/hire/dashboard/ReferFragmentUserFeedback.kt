package com.miderex.hire.dashboard

/**
 * The Earn tab's feedback call, under the name its rating listeners use.
 */
typealias ReferFragmentUserFeedback = RatingUserFeedbackCallback

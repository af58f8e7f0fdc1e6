/*
 * An InternetCallBack whose onRetry takes no action when retry is chosen.
 */
package com.miderex.hire.skillstest

import com.miderex.hire.utility.InternetCallBack

class SaveSkillAnswersRetryCallback : InternetCallBack {
    override fun onRetry() {
    }
}

/*
 * Implements InternetCallBack with a retry hook that does nothing when called.
 */
package com.miderex.hire.NewSkills

import com.miderex.hire.utility.InternetCallBack

class SkillAnswersRetryCallback : InternetCallBack {
    override fun onRetry() {
    }
}

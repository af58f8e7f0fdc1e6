package unnamed

import com.miderex.hire.utility.InternetCallBack

/**
 * No-internet dialog of the quiz submit: the answers stay in the activity's answersArray, and the
 * retry button only closes the dialog; the next answer tap submits again.
 */
class SkillAnswersNoInternetCallback : InternetCallBack {
    override fun onRetry() {
    }
}

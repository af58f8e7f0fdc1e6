/*
 * Only kind 2 does anything; every other kind does nothing. Kind 2 starts the looping loading
 * animation and sets the localised status line. It then schedules the next step on the main thread
 * three seconds later.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.miderex.hire.NewOnBoarding.OnboardLoadingActivity
import com.miderex.hire.R

/** Runnable that performs one of several actions, chosen by [kind], on [target]. */
class DelayedActionRunnable(
    val kind: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val activity = target as OnboardLoadingActivity
                activity.findViewById<LottieAnimationView>(R.id.lav_loaders).setAnimation(R.raw.onboard_loading_1)
                // Lottie treats a repeat count of -1 as infinite, so the animation loops until
                // another one replaces it.
                activity.findViewById<LottieAnimationView>(R.id.lav_loaders).setRepeatCount(-1)
                activity.findViewById<LottieAnimationView>(R.id.lav_loaders).playAnimation()
                activity.getLanguageData("find_right_job", R.string.act_finding_right_jobs_for_you, activity.findViewById<TextView>(R.id.tv_line_text))
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable2(2, activity), 3000)
            }
        }
    }
}

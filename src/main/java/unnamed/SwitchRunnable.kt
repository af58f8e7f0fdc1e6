package unnamed

import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.dashboard.HomeFragment
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 * Runnable that performs one of several posted actions on [target], chosen by [type].
 */
class SwitchRunnable(val type: Int, val target: Any) : Runnable {
  override fun run() {
    // The type decides how target is cast, so a mismatched target throws ClassCastException. Any
    // type other than 4 or 5 expects a SimpleTooltip.
    when (type) {
      4 -> (target as CallHrPreScreenResultActivity).skipWidget()
      5 -> (target as HomeFragment).setChangeLocGuide(target.rl_select_loc, target.changeCityHint)
      else -> (target as SimpleTooltip).dismiss()
    }
  }

}

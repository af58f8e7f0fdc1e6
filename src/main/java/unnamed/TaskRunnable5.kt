/*
 * Runs one of three actions by type, casting target1 and target to the types that branch expects.
 */
package unnamed

import android.view.View
import androidx.core.location.LocationManagerCompat
import com.miderex.hire.libraries.exoplayer.utils.DoubleClick
import java.util.concurrent.Executor

class TaskRunnable5(val type: Int, val target1: Any, val target: Any) : Runnable {
    override fun run() {
       when (type) {
            0 -> {
                (target1 as androidx.appcompat.app.f.a).apply {
                    val task = target as Runnable
                    try {
                        task.run()
                    } finally {
                        // a() runs even when the task throws.
                        a()
                    }
                }
            }
            1 -> {
                (target1 as LocationManagerCompat.m).apply {
                    // Identity check: onStarted fires only if b is this exact Executor instance.
                    if (b === (target as Executor)) {
                        a.onStarted()
                    }
                }

            }
           else -> {
               (target1 as DoubleClick).apply {
                   // Two or more clicks fire only the double-click event; exactly one fires the
                   // single-click event. clickCount then resets to 0, so zero clicks fire nothing.
                   if(clickCount >= 2) {
                       listener.onDoubleClickEvent((target as View))
                   }

                   if(clickCount == 1) {
                       listener.onSingleClickEvent((target as View))
                   }

                   clickCount = 0
               }
           }
        }
    }
}

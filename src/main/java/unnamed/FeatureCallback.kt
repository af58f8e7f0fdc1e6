/*
 * Reacts to a feature check. When enabled, crash handling goes on, and exception analysis, the
 * crash shield and thread checks follow only if their own features are enabled.
 */
package unnamed

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

internal class FeatureCallback : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            CrashHandler.enable()
            // ExceptionAnalyzer and CrashShieldHandler share the CrashShield flag, so they switch
            // on together.
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                ExceptionAnalyzer.enable()
                CrashShieldHandler.enable()
            }
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                ThreadCheckHandler.enable()
            }
        }
    }
}

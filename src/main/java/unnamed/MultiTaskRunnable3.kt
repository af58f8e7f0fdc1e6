/*
 * Runs one of two deferred tasks picked by kind. Kind 0 logs a login heartbeat event through the
 * Facebook SDK logger under crash-shield protection. Any other kind installs a provider into a
 * DeferredComponent and passes it to the handler that was waiting for it.
 */
package unnamed

import android.os.Bundle
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginLogger
import com.google.firebase.inject.Provider

class MultiTaskRunnable3(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val logger = target as LoginLogger
                val bundle = payload as Bundle
                if (!CrashShieldHandler.isObjectCrashing(LoginLogger::class.java)) {
                    try {
                        logger.b.logEventImplicitly("fb_mobile_login_heartbeat", bundle)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, LoginLogger::class.java)
                    }
                }
            }
            else -> {
                val component = target as DeferredComponent
                @Suppress("UNCHECKED_CAST")
                val provider = payload as Provider<Any>
                // Only the first call finds the empty placeholder; a second call throws before
                // touching the component.
                if (component.delegate !== DeferredComponent.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Swap in the real provider and take the pending handler atomically
                val handler = synchronized(component) {
                    val pending = component.handler
                    component.handler = null
                    component.delegate = provider
                    pending
                }
                // The handler runs after the lock is released, and the !! throws if no handler was
                // pending.
                handler!!.handle(provider)
            }
        }
    }
}

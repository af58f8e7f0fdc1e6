/*
 * Runs one of three deferred jobs picked by kind, casting target and payload to the types that
 * branch expects. Kind 0 sends one Facebook app event through the on-device remote service, and
 * kind 1 pushes an ExoPlayer observer's current network type to a listener. Any other kind hands a
 * Firebase provider to a registry. A kind paired with the wrong argument types fails with
 * ClassCastException.
 */
package unnamed

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.firebase.inject.Provider

class DispatchRunnable3(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val applicationId = target as String
                val event = payload as AppEvent
                // The send is skipped entirely once the crash shield has flagged the manager
                // class, and anything thrown inside is reported to the shield instead of
                // propagating.
                if (!CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager::class.java)) {
                    try {
                        RemoteServiceWrapper.sendCustomEvents(applicationId, listOf(event))
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, OnDeviceProcessingManager::class.java)
                    }
                }
            }
            1 -> {
                target as NetworkTypeObserver
                (payload as NetworkTypeObserver.Listener).onNetworkTypeChanged(target.networkType)
            }
            else -> {
                val registry = target as ProviderRegistry
                @Suppress("UNCHECKED_CAST")
                val provider = payload as Provider<Any>
                synchronized(registry) {
                    // Until the values exist, keep the provider to resolve later
                    val values = registry.values
                    if (values == null) {
                        registry.providers.add(provider)
                    } else {
                        values.add(provider.get())
                    }
                }
            }
        }
    }
}

/*
 * Implements five unrelated callback interfaces on one object. Each method casts owner to the type
 * its interface needs, so owner must match the interface the instance is handed out as, or a
 * ClassCastException follows. The methods share no state beyond owner.
 */
package unnamed

import android.os.Bundle
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.a_2
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.AbtException
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.miderex.hire.NewOnBoarding.JobPreferenceOnboardFragment
import com.miderex.hire.utility.SalaryEditTextWatcher
import org.json.JSONArray
import org.json.JSONException

class CallbackDelegate(private val owner: Any) : ListenerSet.Event<Any>,
    MediaCodecUtil.e, AnalyticsEventLogger, Continuation<Any?, Boolean>,
    SalaryEditTextWatcher.OnAfterTextChangeCallback {
    // 1 if the codec supports the format, 0 if not, -1 if the query failed
    override fun a(o: Any): Int {
        val format = owner as Format
        val info = o as MediaCodecInfo
        return try {
            // Only the support query is guarded; a DecoderQueryException from it becomes -1
            // instead of propagating.
            if (info.isFormatSupported(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            -1
        }
    }

    override fun invoke(o: Any) {
        val state = owner as PlaybackStateHolder
        (o as Player.EventListener).onIsPlayingChanged(a_2.h(state))
    }

    override fun logEvent(str: String, bundle: Bundle?) {
        (owner as AnalyticsDeferredProxy).b.logEvent(
            str,
            bundle
        )
    }

    override fun then(task: Task<Any?>): Boolean {
        val remoteConfig = owner as FirebaseRemoteConfig
        return if (task.isSuccessful) {
            // remoteConfig.d.clear() runs on every successful task, before the null check on the
            // result.
            remoteConfig.d.clear()
            if (task.result != null) {
                val abtExperiments: JSONArray = (task.result as ConfigContainer).abtExperiments
                if (remoteConfig.b != null) {
                    // JSON or AbtException failures while replacing experiments are ignored, and
                    // the method still returns true.
                    try {
                        val list = FirebaseRemoteConfig.b(abtExperiments)
                        remoteConfig.b.replaceAllExperiments(list)
                    } catch (e: JSONException) {
                    } catch (e: AbtException) {
                    }
                }
            }
            // true reports that the task succeeded, not that experiments were replaced.
            true
        } else {
            false
        }
    }

    /**
     * Revalidates the fragment's fields after each text change.
     */
    override fun onAfterTextChanged() {
        (owner as JobPreferenceOnboardFragment).validateFields()
    }
}

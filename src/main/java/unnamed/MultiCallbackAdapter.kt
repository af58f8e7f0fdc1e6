/*
 * Adapts one untyped target object to nine unrelated callback interfaces from the platform,
 * Firebase, ExoPlayer, RxJava and other libraries. Most methods cast target to the single type
 * they need and work only with it. An instance therefore serves just the interface that matches
 * the object it was built with, and a mismatched target fails with a ClassCastException on first
 * use. No state is kept besides target.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import co.mobiwise.materialintro.animation.MaterialIntroListener
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchView
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.profile.ProfileVerifyPanActivity
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Predicate
import java.io.IOException

class MultiCallbackAdapter(@JvmField val target: Any?) : 
    FeatureManager.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    OutputBuffer.Owner<OutputBuffer>,
    OnApplyWindowInsetsListener,
    Predicate<Any?>,
    ProgramaticContextualTriggers.Listener,
    MaterialIntroListener,
    Continuation<Bundle?, String?>,
    ActivityResultCallback<ActivityResult?> {

    override fun onActivityResult(result: ActivityResult?) {
        (target as ProfileVerifyPanActivity).apply {
            // Only a successful result starts the crop screen, using the URI from the returned
            // intent; other result codes are ignored.
            if (result!!.resultCode == Activity.RESULT_OK) {
                CropImage.activity(result.data?.data).start(this)
            }
        }
    }

    // Reads the token from the response bundle, or throws the reported error.
    override fun then(task: Task<Bundle?>): String? =
        (target as RegistrationRpc).let {
            // If the task failed with an IOException, getResult rethrows it directly.
            val result = task.getResult(IOException::class.java)
            if (result == null) {
                throw IOException("SERVICE_NOT_AVAILABLE");
            }
            // registration_id is tried first, then unregistered, and error is read only when both
            // are absent; every error path throws. For example, error=RST throws
            // INSTANCE_ID_RESET, error=X throws IOException(X), and a bundle with none of the
            // three keys throws SERVICE_NOT_AVAILABLE.
            result.getString("registration_id")
                ?: result.getString("unregistered")
                ?: result.getString("error").let {
                    when {
                        "RST" == it -> {
                            throw IOException("INSTANCE_ID_RESET");
                        }
                        it != null -> {
                            throw IOException(it);
                        }
                        else -> {
                            throw IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                }
        }

    // ProgramaticContextualTriggers.Listener
    override fun onEventTrigger(eventName: String?) {
        (target as FlowableEmitter<Any?>).onNext(eventName)
    }

    // Predicate<Any?>
    override fun test(content: Any?): Boolean {
        val manager = target as InAppMessageStreamManager
        val thickContent = content as CampaignProto.ThickContent
        // In test mode every campaign passes regardless of its schedule
        if (manager.k.isDeviceInTestMode()) return true

        val start: Long
        val end: Long
        
        // Only vanilla and experimental payloads carry a campaign window; any other payload case
        // is rejected.
        when (thickContent.payloadCase) {
            CampaignProto.ThickContent.PayloadCase.VANILLA_PAYLOAD -> {
                start = thickContent.vanillaPayload.campaignStartTimeMillis
                end = thickContent.vanillaPayload.campaignEndTimeMillis
            }
            CampaignProto.ThickContent.PayloadCase.EXPERIMENTAL_PAYLOAD -> {
                start = thickContent.experimentalPayload.campaignStartTimeMillis
                end = thickContent.experimentalPayload.campaignEndTimeMillis
            }
            else -> return false
        }
        
        val now = manager.d.now()
        // Both bounds are exclusive. With start=1000 and end=2000, now=1000 or now=2000 fails and
        // now=1500 passes.
        return now > start && now < end
    }

    // MaterialIntroListener
    override fun onUserClicked(viewId: String?) {
        val fragment = target as HomeFragment
        val categoryLayout = fragment.rl_category
        val infoText = fragment.changeCategoryText

        // Any Exception while building or showing the tour is swallowed, and the click ends
        // silently.
        try {
            MaterialIntroView.Builder(fragment.dashboardActivity)
                .enableDotAnimation(true)
                .enableIcon(false)
                .setMaskColor(Color.parseColor("#80000000"))
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .setDelayMillis(10)
                .enableFadeAnimation(false)
                .performClick(false)
                .setInfoText(infoText)
                .setInfoTextSize(18)
                .setShape(ShapeType.CIRCLE)
                .setTarget(categoryLayout)
                .dismissOnTouch(true)
                .setUsageId("change_cat_15")
                .setListener(IntroListener(fragment))
                .show()
        } catch (e: Exception) {
        }
    }

    // OnApplyWindowInsetsListener
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        SearchView.a(target as SearchView, insets)
        // The insets are returned as received, so this listener consumes none of them.
        return insets
    }

    // OutputBuffer.Owner
    override fun releaseOutputBuffer(outputBuffer: OutputBuffer?) {
        // A subtitle decoder takes the buffer as a SubtitleOutputBuffer. Any other target must be
        // a BufferReleaser, which takes it as its own handle type.
        if (target is SimpleSubtitleDecoder) {
            val buffer = outputBuffer as SubtitleOutputBuffer?
            (target as SimpleSubtitleDecoder).releaseOutputBuffer(buffer)
            return
        }
        (target as BufferReleaser).releaseOutputBuffer(outputBuffer as BufferReleaser.BufferHandle?)
    }

    // FeatureManager.Callback
    override fun onCompleted(success: Boolean) {
        // target is the string handed to ErrorReportHandler.save, which runs only on success; any
        // Exception from saving is dropped.
        val message = target as String?
        if (success) {
            try {
                ErrorReportHandler.save(message)
            } catch (e: Exception) {
            }
        }
    }

    // SynchronizationGuard.CriticalSection
    override fun execute(): Any? {
        // Called by the guard inside its critical section, and the loaded metrics become the
        // section's result.
        return (target as ClientHealthMetricsStore).loadClientMetrics()
    }
}

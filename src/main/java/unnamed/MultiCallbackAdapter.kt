package unnamed

import android.graphics.Color
import android.view.View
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
import com.google.android.material.search.SearchView
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.miderex.hire.dashboard.HomeFragment
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Predicate

/**
 * Each callback casts target to the type it needs, so the adapter must be built with the object
 * matching the one interface it is registered for; a wrong type throws ClassCastException.
 */
class MultiCallbackAdapter(@JvmField val target: Any?) : 
    FeatureManager.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    OutputBuffer.Owner<OutputBuffer>,
    OnApplyWindowInsetsListener,
    Predicate<Any?>,
    ProgramaticContextualTriggers.Listener,
    MaterialIntroListener {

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
        // Both bounds are exclusive: with start 1000 and end 2000, now 1000 or 2000 fails and 1500
        // passes.
        return now > start && now < end
    }

    // MaterialIntroListener
    override fun onUserClicked(viewId: String?) {
        val fragment = target as HomeFragment
        val categoryLayout = fragment.rl_category
        val infoText = fragment.changeCategoryText

        // Any failure building or showing the intro is swallowed, so the click does nothing rather
        // than crashing.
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
        // The same insets are returned, so they are passed on unconsumed.
        return insets
    }

    // OutputBuffer.Owner
    override fun releaseOutputBuffer(outputBuffer: OutputBuffer?) {
        (target as BufferReleaser).releaseOutputBuffer(outputBuffer as BufferReleaser.BufferHandle?)
    }

    // FeatureManager.Callback
    override fun onCompleted(success: Boolean) {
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
        // Runs inside the guard's critical section; the loaded metrics are its result.
        return (target as ClientHealthMetricsStore).loadClientMetrics()
    }
}

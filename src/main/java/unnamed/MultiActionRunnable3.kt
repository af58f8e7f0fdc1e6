/*
 * Runs one of five unrelated actions selected by type, casting context and mContext to the pair of
 * objects that action needs: delivering a player message, reporting decoder counters, storing a
 * memory reading, sharing a certificate file, or handing a message producer to a listener
 * callback. Any type other than 0 to 3 takes the last branch, so it fails with a
 * ClassCastException unless context is a ListenerHolder.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.AndroidMemoryReading
import com.miderex.hire.NewSkills.ShowCertificateActivity
import io.grpc.internal.StreamListener
import java.io.File
import kotlin.jvm.internal.Ref

class MultiActionRunnable3(private val type: Int, private val context: Any, private val mContext: Any) :
    Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val exoPlayerImplInternal = context as ExoPlayerImplInternal
                val playerMessage = mContext as PlayerMessage
                try {
                    // A playback exception is logged and rethrown unchecked, so the failure
                    // propagates out of run() on whichever thread executes this runnable.
                    ExoPlayerImplInternal.b(playerMessage)
                } catch (e: ExoPlaybackException) {
                    Log.e(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    throw RuntimeException(e)
                }
            }
            1 -> {
                val eventDispatcher = context as VideoRendererEventListener.EventDispatcher
                val decoderCounters = mContext as DecoderCounters
                Util.castNonNull(eventDispatcher.b)
                    .onVideoEnabled(decoderCounters)
            }
            2 -> {
                val collectro = context as MemoryGaugeCollector
                val timer = mContext as Timer
                val reading: AndroidMemoryReading? = collectro.b(timer)
                // A null reading is dropped, so memoryMetricReadings grows only when collection
                // for this timer produced a value.
                if (reading != null) {
                    collectro.memoryMetricReadings.add(reading)
                }
            }
            3 -> {
                val showCertificateActivity = context as ShowCertificateActivity
                val objectRef = mContext as Ref.ObjectRef<*>
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The file in objectRef.element is exposed through the FileProvider authority
                // rather than as a raw path; getUriForFile throws if the file lies outside the
                // paths configured for that authority.
                val uri = FileProvider.getUriForFile(
                    showCertificateActivity, "com.miderex.hire.provider", objectRef.element as File)
                shareIntent.setType("*/*")
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant travels with the intent to whichever app is picked from the
                // chooser.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Above SDK 26, every activity that resolves the intent is also granted read
                // access to the URI.
                if (Build.VERSION.SDK_INT > 26) {
                    val resInfoList: List<ResolveInfo> =
                        showCertificateActivity.getPackageManager()
                            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    // If no activity matches, the list is empty, no grants are made and the
                    // chooser still opens.
                    for (resolveInfo in resInfoList) {
                        showCertificateActivity.grantUriPermission(
                            resolveInfo.activityInfo.packageName,
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                }
                // The chooser makes the system show the app picker every time, titled Share Image.
                showCertificateActivity.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share Image"
                    )
                )
            }
            else -> {
                (context as Dispatcher.Subscriber.ListenerHolder).callback.messagesAvailable(mContext as StreamListener.MessageProducer)
            }
        }
    }
}

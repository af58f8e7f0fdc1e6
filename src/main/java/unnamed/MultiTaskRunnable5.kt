package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.appevents.UserDataStore
import com.facebook.internal.WorkQueue
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import kotlin.jvm.internal.Ref

/**
 * type picks the branch, and context and mContext must be the pair cast in that branch.
 */
class MultiTaskRunnable5(private val type: Int, private val context: Any, private val mContext: Any) :
    Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val accessTokenManager = context as AccessTokenManager
                val accessTokenRefreshCallback = mContext as AccessToken.AccessTokenRefreshCallback
                accessTokenManager.a(accessTokenRefreshCallback)
            }
            1 -> {
                val key = context as String
                val value = mContext as String
                // If UserDataStore is flagged as crashing, the write is skipped entirely.
                if (!CrashShieldHandler.isObjectCrashing(UserDataStore::class.java)) {
                    try {
                        // The store is initialised before the first write when its flag is still
                        // false.
                        if (!UserDataStore.b.get()) {
                            UserDataStore.b()
                        }
                        UserDataStore.a.edit().putString(key, value).apply()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            th,
                            UserDataStore::class.java
                        )
                    }
                }
            }
            2 -> {
                val node = context as WorkQueue.a_2
                val workQueue = mContext as WorkQueue
                // The finally block passes the node back to workQueue even when its task throws.
                try {
                    node.a.run()
                } finally {
                    workQueue.a(node)
                }
            }
            3 -> {
                val sessionHolder = context as DefaultDrmSessionManager.c
                val format = mContext as Format
                val defaultDrmSessionManager = sessionHolder.`this$0`
                // The session is acquired and added to m only when o is non-zero and c is false.
                if (defaultDrmSessionManager.o != 0 && !sessionHolder.c) {
                    sessionHolder.b = defaultDrmSessionManager.a(
                        Assertions.checkNotNull(
                            defaultDrmSessionManager.s
                        ), sessionHolder.a, format, false
                    )
                    sessionHolder.`this$0`.m.add(
                        sessionHolder
                    )
                }
            }
            4 -> {
                val eventDispatcher = context as VideoRendererEventListener.EventDispatcher
                val decoderCounters = mContext as DecoderCounters
                // The counters are brought up to date before they are reported.
                decoderCounters.ensureUpdated()
                Util.castNonNull(eventDispatcher.b)
                    .onVideoDisabled(decoderCounters)
            }
            else -> {
                val alertDialog = context as AlertDialog
                val objectRef = mContext as Ref.ObjectRef<*>
                // The dialog is dismissed first. The cast throws if objectRef.element is not a
                // LinearLayout.
                alertDialog.dismiss()
                (objectRef.element as LinearLayout).visibility = View.GONE
            }
        }
    }
}

/*
 * One adapter implements six unrelated callback interfaces, and each method casts the single
 * stored target to the type it needs. An instance only works through the interface that matches
 * the target it was built with; any other call throws ClassCastException. The callbacks handle an
 * activity result that refreshes the profile wizard and a display change that resets video frame
 * timing. They also copy a task's outcome into a TaskCompletionSource, return a fixed DRM manager,
 * dispatch a player event to listeners, and hand a canvas operation to MaskableFrameLayout.
 */
package unnamed

import android.graphics.Canvas
import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity

class CallbackAdapter3: ListenerSet.Event<Any?>,
    DrmSessionManagerProvider,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    CanvasCompat.CanvasOperation,
    Continuation<Any?, Void?>,
    ActivityResultCallback<Any?> {

    /**
     * Every callback casts this object to its own expected type; it is set once in the
     * constructor.
     */
    private val target: Any

    constructor(target: Any) {
        this.target = target
    }

    override fun onActivityResult(result: Any?) {
        val activity: CallHrPreScreenResultActivity = target as CallHrPreScreenResultActivity
        // -1 is Activity.RESULT_OK; any other code, including a cancel, does nothing.
        if ((result as ActivityResult).resultCode == -1) {
            activity.fetchProfileWizard()
            // The deferred runnable is posted to the content layout's queue only when a wizard
            // view exists after the fetch.
            if (activity.profileWizardView != null) {
                activity.llDynamicContent.post(DeferredActionRunnable2(2, activity))
            }
        }
    }

    override fun onDefaultDisplayChanged(defaultDisplay: Display?) {
        val helper: VideoFrameReleaseHelper = this.target as VideoFrameReleaseHelper

        if (defaultDisplay != null) {
            // This is the frame duration in nanoseconds; at 60 Hz, 1e9 / 60 truncates to
            // 16,666,666.
            helper.j = (C.NANOS_PER_SECOND.toDouble() / defaultDisplay.getRefreshRate()).toLong()
            // 80 percent in integer math, multiplying before dividing: 16,666,666 becomes
            // 13,333,332.
            helper.k = (helper.j * 80) / 100
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // With no display, both values fall back to TIME_UNSET.
            helper.j = C.TIME_UNSET
            helper.k = C.TIME_UNSET
        }
    }

    override fun then(task: Task<Any?>): Void? {
        val tcs: TaskCompletionSource<Any?> = target as TaskCompletionSource<Any?>

        // A failed task with no exception, such as a cancelled one, leaves the source untouched.
        // The trySet calls do nothing if the source is already complete.
        if (task.isSuccessful) {
            tcs.trySetResult(task.result)
        } else if (task.exception != null) {
            tcs.trySetException(task.exception!!)
        }
        // The continuation's Void result is always null.
        return null
    }

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        // Every media item gets the same manager; the item itself is ignored.
        return target as DrmSessionManager
    }

    /**
     * This runs once per listener when the ListenerSet dispatches the event, and each listener
     * must be a Player.EventListener.
     */
    override fun invoke(listener: Any?) {
        val player = target as com.google.android.exoplayer2.a_2
        (listener as Player.EventListener).onAvailableCommandsChanged(player.D)
    }

    /**
     * Passes the target layout and canvas to a static helper on MaskableFrameLayout.
     */
    override fun run(canvas: Canvas) {
        MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
    }

}

/*
 * Runs one of three fixed actions on target, chosen by kind: 0 releases a DRM session, 1 calls b
 * on a SmoothStreaming source, and any other value calls skipWidget on the pre-screen result
 * activity.
 */
package unnamed

import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity

class RunnableDispatcher(private val kind: Int, private val target: Any) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        (target as DefaultDrmSession).release(null)
      }
      1 -> {
        val target = target as SsMediaSource
        target.b()
      }
      else -> {
        (target as CallHrPreScreenResultActivity).skipWidget()
      }
    }
  }
}

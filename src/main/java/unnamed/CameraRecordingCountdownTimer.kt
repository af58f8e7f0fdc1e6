package unnamed

import android.os.CountDownTimer
import com.miderex.hire.customCamera.base.CameraFragment

/**
 * Recording clock of the sample video: shows the seconds left as 00:ss each second and stops the
 * take when the time is up.
 */
class CameraRecordingCountdownTimer(private val fragment: CameraFragment, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.videoTimerView.text = String.format("00:%02d", millisUntilFinished / 1000)
    }

    override fun onFinish() {
        CameraFragment.stopRecording(fragment)
    }
}

package unnamed

import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.view.View
import com.miderex.hire.customCamera.base.CameraFragment
import java.io.File

/**
 * Runs on its own thread when the sample-video screen is built: counts timerSeconds down on the
 * start progress (onResume opens the camera meanwhile), then starts the take on the main thread.
 * The file recorded becomes submittedUrl, which the thumbnail plays back.
 */
class CameraSetupTask(private val fragment: CameraFragment) : Runnable {
    override fun run() {
        for (second in fragment.timerSeconds downTo 1) {
            fragment.handler.post {
                fragment.startProgress.visibility = View.VISIBLE
                fragment.videoTimerView.text = String.format("00:%02d", second)
            }
            try {
                Thread.sleep(1000L)
            } catch (e: InterruptedException) {
                return
            }
        }
        fragment.handler.post { startRecording() }
    }

    private fun startRecording() {
        val activity = fragment.activity ?: return
        fragment.startProgress.visibility = View.GONE
        // Without a camera (none on the device, or the screen already left) nothing is recorded.
        val camera = fragment.camera ?: return
        try {
            val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir,
                "sample_${CameraFragment.jobId}_${System.currentTimeMillis()}.mp4")
            camera.unlock()
            val recorder = MediaRecorder()
            recorder.setCamera(camera)
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW))
            recorder.setOutputFile(file.absolutePath)
            recorder.setMaxDuration(fragment.maxDurationSeconds * 1000)
            recorder.setOrientationHint(270)
            recorder.setPreviewDisplay(fragment.cameraPreview?.holder?.surface)
            recorder.setOnInfoListener(fragment)
            recorder.prepare()
            recorder.start()
            fragment.mediaRecorder = recorder
            fragment.submittedUrl = file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.releaseRecorder()
            return
        }
        fragment.timeControllerLayout.visibility = View.GONE
        fragment.videoTimerLayout.visibility = View.VISIBLE
        fragment.countDownTimer = CameraRecordingCountdownTimer(fragment, fragment.maxDurationSeconds * 1000L)
        fragment.countDownTimer?.start()
    }
}

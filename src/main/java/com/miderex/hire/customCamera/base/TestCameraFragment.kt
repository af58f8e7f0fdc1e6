/*
 * Runs one recorded answer from camera open to result. onResume opens the camera and attaches a
 * CameraPreview. startRecording hands the unlocked camera to a MediaRecorder and starts a
 * one-second CountDownTimer. finishTake stops the recorder and relocks the camera, then either
 * returns the file path to the host activity or brings back the start button. Three paths reach
 * finishTake: the stop button once the minimum is met, the timer's onFinish, and the recorder's
 * max-duration info event. onPause tears down the recorder before the camera, so a take
 * interrupted by leaving the screen is dropped, not returned.
 */
package com.miderex.hire.customCamera.base

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.miderex.hire.R
import com.miderex.hire.customCamera.base.camera.CameraPreview
import java.io.File

/**
 * Records the answer to one interview question with the front camera, as CameraFragment does for
 * the sample. A tap on the time controller starts the take; the timer row stops it once
 * MINDURATION seconds have passed, and the recorder stops by itself at VID_QUES_DURATION. The
 * recording screen then finishes with result code 878 and VIDEO_FILE_PATH, which the question
 * screens upload.
 */
@Suppress("DEPRECATION")
class TestCameraFragment : Fragment(), MediaRecorder.OnInfoListener {

    /**
     * Set by newInstance; jobId and questionId become part of the output file name, e.g.
     * answer_J1_Q2_<millis>.mp4.
     */
    private var jobId: String? = null
    private var questionId: String? = null
    private var questionText: String? = null
    /**
     * One limit, in seconds, for both the recorder and the countdown; e.g. 30 gives
     * setMaxDuration(30000) and a 30000 ms timer.
     */
    private var maxDurationSeconds = 30
    /**
     * Stop-button threshold in seconds; 0 lets a take stop at once.
     */
    private var minDurationSeconds = 0

    private var camera: Camera? = null
    private var cameraPreview: CameraPreview? = null
    private var mediaRecorder: MediaRecorder? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only after recorder.start succeeds, so finishTake treats null as no usable take.
     */
    private var outputFile: File? = null
    /**
     * Counts timer ticks since the take began; the stop button compares it with
     * minDurationSeconds.
     */
    private var elapsedSeconds = 0

    private lateinit var rootView: View
    private lateinit var videoTimerView: TextView
    private lateinit var timeControllerLayout: LinearLayout
    private lateinit var videoTimerLayout: LinearLayout

    companion object {
        /** Result code that tells the question screens a take was recorded. */
        const val RESULT_VIDEO_RECORDED = 878

        /**
         * minDuration is trimmed and parsed; e.g. " 10 " gives 10, while null or a non-number such
         * as "abc" gives 0.
         */
        @JvmStatic
        fun newInstance(
            videoJobId: String?, questionId: String?, questionText: String?, applicantId: String?,
            page: String?, durationSeconds: Int, minDuration: String?, activity: Activity
        ): Fragment {
            val fragment = TestCameraFragment()
            fragment.jobId = videoJobId
            fragment.questionId = questionId
            fragment.questionText = questionText
            fragment.maxDurationSeconds = durationSeconds
            fragment.minDurationSeconds = minDuration?.trim()?.toIntOrNull() ?: 0
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_camera, container, false)
        videoTimerView = rootView.findViewById(R.id.tvVideoTimer)
        timeControllerLayout = rootView.findViewById(R.id.llTimeController)
        videoTimerLayout = rootView.findViewById(R.id.llVideoTimer)
        rootView.findViewById<TextView>(R.id.tvQuestionText).text = questionText ?: ""
        rootView.findViewById<TextView>(R.id.tvSmallQuestion).text = questionText ?: ""
        rootView.findViewById<TextView>(R.id.tvBigQuestion).text = questionText ?: ""
        rootView.findViewById<View>(R.id.ivCancelVideo).setOnClickListener { activity.finish() }
        // Tapping the controller starts a take; the timer row stays hidden until then and
        // afterwards acts as the stop button.
        timeControllerLayout.setOnClickListener { startRecording() }
        videoTimerLayout.setOnClickListener {
            if (elapsedSeconds >= minDurationSeconds) {
                finishTake()
            } else {
                Toast.makeText(activity, "Please answer for at least $minDurationSeconds seconds", Toast.LENGTH_SHORT).show()
            }
        }
        videoTimerLayout.visibility = View.GONE
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Opens the camera only when none is held, so repeated resumes without a pause do not open
        // it twice; onPause nulls it so the next resume reopens it.
        if (camera == null) {
            camera = CameraFragment.getCameraInstance()
            cameraPreview = CameraPreview(activity, camera)
            rootView.findViewById<FrameLayout>(R.id.camera_preview).addView(cameraPreview)
        }
    }

    override fun onPause() {
        super.onPause()
        // Teardown order: the timer goes first so it cannot call finishTake, then the recorder,
        // which relocks the camera, before the camera itself is stopped and released.
        countDownTimer?.cancel()
        releaseRecorder()
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
        // Removing the preview lets onResume attach a fresh one bound to the newly opened camera.
        cameraPreview?.let { rootView.findViewById<FrameLayout>(R.id.camera_preview).removeView(it) }
        cameraPreview = null
    }

    private fun startRecording() {
        // Without an open camera the tap does nothing.
        val camera = camera ?: return
        try {
            val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir,
                "answer_${jobId}_${questionId}_${System.currentTimeMillis()}.mp4")
            // The camera must be unlocked before setCamera so the recorder can use it;
            // releaseRecorder locks it again.
            camera.unlock()
            val recorder = MediaRecorder()
            mediaRecorder = recorder
            recorder.setCamera(camera)
            // MediaRecorder needs this order: sources, then the profile (format and encoders),
            // output file, limits and preview surface, then prepare and start; a wrong order
            // throws IllegalStateException, which the catch below handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            // Uses the low-quality camcorder profile of the front camera's id.
            recorder.setProfile(CamcorderProfile.get(findFrontCameraId(), CamcorderProfile.QUALITY_LOW))
            recorder.setOutputFile(file.absolutePath)
            // setMaxDuration takes milliseconds; reaching the limit sends
            // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo.
            recorder.setMaxDuration(maxDurationSeconds * 1000)
            recorder.setOrientationHint(270)
            recorder.setPreviewDisplay(cameraPreview?.holder?.surface)
            recorder.setOnInfoListener(this)
            recorder.prepare()
            recorder.start()
            mediaRecorder = recorder
            outputFile = file
        } catch (e: Exception) {
            e.printStackTrace()
            releaseRecorder()
            Toast.makeText(activity, "Could not start the camera", Toast.LENGTH_SHORT).show()
            return
        }
        timeControllerLayout.visibility = View.GONE
        videoTimerLayout.visibility = View.VISIBLE
        elapsedSeconds = 0
        // Ticks every second; e.g. millisUntilFinished 74500 gives secondsLeft 74 and the label
        // 01:14.
        countDownTimer = object : CountDownTimer(maxDurationSeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                elapsedSeconds++
                val secondsLeft = millisUntilFinished / 1000
                videoTimerView.text = String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60)
            }

            override fun onFinish() {
                finishTake()
            }
        }.start()
    }

    /**
     * Returns the index of the first front-facing camera, or 0 when there is none.
     */
    private fun findFrontCameraId(): Int {
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i
        }
        return 0
    }

    /**
     * reset before release returns the recorder to its idle state; the camera is relocked only
     * when a recorder existed, because only startRecording unlocks it.
     */
    private fun releaseRecorder() {
        mediaRecorder?.let {
            it.reset()
            it.release()
            camera?.lock()
        }
        mediaRecorder = null
    }

    /** Stops the take and hands the file back to the question screen. */
    private fun finishTake() {
        // stop throws RuntimeException when no valid data was captured, e.g. a stop right after
        // start; the file is then deleted and outputFile cleared.
        countDownTimer?.cancel()
        try {
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            outputFile?.delete()
            outputFile = null
        }
        releaseRecorder()
        // No file means the take failed; the start button comes back so the user can try again.
        val file = outputFile ?: run {
            timeControllerLayout.visibility = View.VISIBLE
            videoTimerLayout.visibility = View.GONE
            Toast.makeText(activity, "Could not save the recording", Toast.LENGTH_SHORT).show()
            return
        }
        val result = Intent()
        result.putExtra("VIDEO_FILE_PATH", file.absolutePath)
        activity.setResult(RESULT_VIDEO_RECORDED, result)
        activity.finish()
    }

    /**
     * Only the max-duration event is handled; other info codes are ignored.
     */
    override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            finishTake()
        }
    }
}

package com.miderex.hire

import android.app.Activity
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import java.io.File
import java.time.Duration

/** The interview tests' device: a front camera that records, and the crop screen after a picked picture. */
object InterviewsRun {
    /** A phone whose one camera (id 0) faces the front, with its low-quality recording profile. */
    fun frontCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
            ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2, 500000, 15, 176, 144, 3, 64000, 44100, 1))
    }

    /**
     * On the recording screen in front: starts the take, lets 40 s pass (past the minimum; a shorter maximum ends
     * the take by itself), stops it, and writes `video` where the recorder was told to (the shadow recorder
     * writes nothing).
     */
    fun recordAnswer(video: ByteArray) {
        val recorder = AppRun.screen!!
        recorder.findViewById<View>(R.id.llTimeController).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        if (!recorder.isFinishing) recorder.findViewById<View>(R.id.llVideoTimer).performClick()
        File(shadowOf(recorder).resultIntent.getStringExtra("VIDEO_FILE_PATH")!!).writeBytes(video)
    }

    /** Crops the picture that `screen` just received on the app's crop screen and hands the crop back. */
    fun crop(screen: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        ProfileRun.crop(screen)
    }
}

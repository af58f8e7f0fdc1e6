package com.miderex.hire.utility

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks before a download, an upload, the camera or a recording. Each returns
 * true when every permission the step needs is already held. Otherwise it asks for the missing
 * ones under requestCode and returns false, and the screen goes on from onRequestPermissionsResult.
 * Storage permissions are asked only on the Android versions that still use them.
 */
object PermissionUtils {

    @JvmStatic
    fun getDownloadPermission(activity: Activity, requestCode: Int): Boolean =
        request(activity, requestCode, writeStorage())

    @JvmStatic
    fun getImageFileUploadPermission(activity: Activity, requestCode: Int): Boolean =
        request(activity, requestCode, readStorage())

    @JvmStatic
    fun getCameraAndUploadPermission(activity: Activity, requestCode: Int): Boolean =
        request(activity, requestCode, listOf(Manifest.permission.CAMERA) + readStorage())

    @JvmStatic
    fun getCameraAndUploadAndAudioPermission(activity: Activity, requestCode: Int): Boolean =
        request(
            activity, requestCode,
            listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) + readStorage()
        )

    /** Notifications need asking for from Android 13 on. */
    @JvmStatic
    fun getNotificationPermission(activity: Activity, requestCode: Int): Boolean =
        request(
            activity, requestCode,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                emptyList()
            }
        )

    private fun readStorage(): List<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            emptyList()
        }

    private fun writeStorage(): List<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            emptyList()
        }

    private fun request(activity: Activity, requestCode: Int, permissions: List<String>): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }
}

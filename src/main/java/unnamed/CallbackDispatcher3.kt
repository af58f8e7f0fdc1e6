/*
 * Receives activity results from image pickers or cameras and sends each accepted image to the
 * cropper. It also receives rich content that an input method commits to a view. For activity
 * results, type 2 targets an onboarding fragment, type 3 targets a PAN verify activity, and any
 * other type targets a wizard fragment. For committed content, target must be a View. In every
 * branch, a result code other than RESULT_OK is ignored.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.libraries.cropper.CropImageView
import com.miderex.hire.profile.ProfileVerifyPanActivity
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment

import java.io.File

/**
 * One callback object serves two interfaces. type picks the activity-result branch, and target
 * is cast to whatever that branch or interface expects.
 */
class CallbackDispatcher3(val type: Int, val target: Any) : ActivityResultCallback<ActivityResult>, InputConnectionCompat.OnCommitContentListener {
    override fun onActivityResult(obj: ActivityResult) {
        when (type) {
            // This branch crops the picked URI to a 1:1 window of at least 400 by 400, with
            // guidelines and auto-zoom turned off.
            2 -> {
                val fragment = target as ExperienceOnBoardFragment
                if (obj.resultCode == Activity.RESULT_OK) {
                    CropImage.activity(obj.data?.data)
                        .setGuidelines(CropImageView.Guidelines.OFF).setAspectRatio(1, 1)
                        .setMinCropWindowSize(400, 400).setAutoZoomEnabled(false)
                        .start(fragment.onBoardingActivity)
                }
            }
            3 -> {
                val activity = target as ProfileVerifyPanActivity
                // The image comes from the file at the activity's imagePath. FileProvider wraps it
                // as a content URI under this authority, and it is cropped with default options.
                if (obj.resultCode == Activity.RESULT_OK) {
                    CropImage.activity(FileProvider.getUriForFile(activity, "com.miderex.hire.provider", File(activity.imagePath)))
                        .start(activity)
                }
            }
            else -> {
                val fragment = target as WizardBasicDetailsFragment
                // This branch uses the same crop settings as type 2, but it starts from the
                // wizard's activity.
                if (obj.resultCode == Activity.RESULT_OK) {
                    CropImage.activity(obj.data?.data)
                        .setGuidelines(CropImageView.Guidelines.OFF).setAspectRatio(1, 1)
                        .setMinCropWindowSize(400, 400).setAutoZoomEnabled(false)
                        .start(fragment.wizardActivity)
                }
            }
        }
    }

    override fun onCommitContent(inputContentInfoCompat: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        var bundle2: Bundle? = bundle
        val view = target as View
        // The flag asks for read permission on the content URI. On API 25 and up it is requested
        // first, and if that fails the content is rejected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfoCompat.requestPermission()
            } catch (e: Exception) {
                return false
            }
            // The unwrapped platform object is stored in the extras under this key, so whoever
            // receives the content can reach it.
            val inputContentInfo = inputContentInfoCompat.unwrap() as InputContentInfo?
            bundle2 = if (bundle == null) Bundle() else Bundle(bundle)
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        // performReceiveContent returns the part of the content that nobody used. A null result
        // means it was all consumed, so the method reports true.
        return ViewCompat.performReceiveContent(view, ContentInfoCompat.Builder(ClipData(inputContentInfoCompat.description, ClipData.Item(inputContentInfoCompat.contentUri)), 2).setLinkUri(inputContentInfoCompat.linkUri).setExtras(bundle2).build()) == null
    }
}

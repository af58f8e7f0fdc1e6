/*
 * Implements three callback interfaces in one class, and each role casts target to the type that
 * role needs. As a track selection factory it builds a RandomTrackSelection. As a success
 * continuation it activates remote config after a prior task. As an activity result callback, kind
 * 2 checks and stores a document picked during onboarding, and any other kind refreshes the course
 * list.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.JobCategoryOnboardFragment
import com.miderex.hire.NewSkills.paidcourses.DiscoverCoursesListActivity
import com.miderex.hire.R
import com.miderex.hire.utility.FileUtils
import java.io.File
import java.net.URI

class MultiPurposeCallback(
    val kind: Int,
    val target: Any,
) :
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    SuccessContinuation<Void?, Boolean>,
    ActivityResultCallback<Any?> {

    /**
     * Copies group, tracks and type from the definition and passes the factory's a as the last
     * argument.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val factory = target as RandomTrackSelection.Factory
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, factory.a)
    }

    /**
     * Ignores the prior task's result; the chained task completes with whatever Boolean activate()
     * yields.
     */
    override fun then(result: Void?): Task<Boolean> {
        return (target as FirebaseRemoteConfig).activate()
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val thisRef = target as JobCategoryOnboardFragment

                // Shadows the parameter with the same value cast to ActivityResult.
                val result = result as ActivityResult
                // A cancelled pick or a missing intent leaves the fragment untouched.
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    // The !! throws if the intent carries no data Uri.
                    val dataUri = result.data?.data!!

                    // The MIME type decides both whether the file is accepted and which preview is
                    // shown. If it is null, every equals check below is false, so the file is
                    // rejected as not supported.
                    val mimeType: String? =
                        FileUtils.getMimeType(thisRef.onBoardingActivity, dataUri)
                    when {
                        // A file Uri becomes a File directly, while a content Uri goes through
                        // FileUtils first. A null scheme or any other scheme matches neither
                        // branch, so nothing happens.
                        dataUri.scheme.equals("file") -> {
                            // Accepts "pdf", application/pdf, application/msword and the .docx
                            // MIME type; anything else shows the not-supported toast.
                            if (mimeType.equals(
                                    "pdf"
                                ) || mimeType.equals("application/msword") ||
                                mimeType.equals("application/pdf") || mimeType.equals(
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                )
                            ) {
                                // The !! throws if FileUtils cannot turn the Uri into a File.
                                val file: File = FileUtils.convertUriToFile(
                                    thisRef.onBoardingActivity,
                                    dataUri
                                )!!
                                // A file that does not exist gets no toast and causes no state
                                // change.
                                if (file.exists()) {
                                    val file_size_in_kb = FileUtils.getFileLengthInKb(file)
                                    // The limit is 3 * 1024 = 3072 KB, so a 3072 KB file passes
                                    // and a 3073 KB file shows the size alert.
                                    if (file_size_in_kb <= 3 * 1024) {
                                        // Stores the path and sets isFileUploaded to false before
                                        // any preview is shown.
                                        thisRef.filePath = file.absolutePath
                                        NativeUtils.ErrorLog("file_path", thisRef.filePath)
                                        thisRef.isFileUploaded = false

                                        // PDFs get a preview built from the picked Uri's string,
                                        // and Word files go to showSelectedFile.
                                        if (mimeType.equals("pdf") || mimeType.equals(
                                                "application/pdf"
                                            )
                                        ) {
                                            thisRef.showPdfPreview(dataUri.toString())
                                        } else {

                                            thisRef.showSelectedFile()
                                        }
                                    } else {
                                        NativeUtils.showFailureToast(
                                            thisRef.getString(R.string.file_size_alert_5mb),
                                            thisRef.onBoardingActivity
                                        )
                                    }
                                }
                            } else {
                                NativeUtils.showFailureToast(
                                    thisRef.getString(R.string.file_not_supported),
                                    thisRef.onBoardingActivity
                                )
                            }
                        }
                        // Runs the same type, existence and size checks as the file branch, but on
                        // a file found through FileUtils.
                        dataUri.scheme.equals("content") -> {
                            if (mimeType.equals(
                                    "pdf"
                                ) || mimeType.equals("application/msword") ||
                                mimeType.equals("application/pdf") || mimeType.equals(
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                                )
                            ) {
                                // Both !! assertions throw if FileUtils returns null for the
                                // output Uri or the converted Uri.
                                val fallbackURI: Uri = FileUtils.getContentOutputUri(thisRef.onBoardingActivity, dataUri)!!
                                val uri: Uri = FileUtils.convertContentUriToFile(thisRef.onBoardingActivity, dataUri, fallbackURI)!!
                                // File(URI) accepts only an absolute file URI, so the converted
                                // Uri must use the file scheme or this throws.
                                val file = File(URI.create(uri.toString()))

                                if (file.exists()) {
                                    val file_size_in_kb = FileUtils.getFileLengthInKb(file)
                                    // Uses the same 3072 KB limit as the file branch.
                                    if (file_size_in_kb <= 3 * 1024) {
                                        thisRef.filePath = file.absolutePath
                                        NativeUtils.ErrorLog("file_path", thisRef.filePath)
                                        thisRef.isFileUploaded = false

                                        if (mimeType.equals("pdf") || mimeType.equals(
                                                "application/pdf"
                                            )
                                        ) {
                                            // The preview uses the original content Uri, not the
                                            // converted file's path.
                                            thisRef.showPdfPreview(dataUri.toString())
                                        } else {
                                            thisRef.showSelectedFile()
                                        }
                                    } else {
                                        NativeUtils.showFailureToast(
                                            thisRef.getString(R.string.file_size_alert_5mb),
                                            thisRef.onBoardingActivity
                                        )
                                    }
                                }
                            } else {
                                NativeUtils.showFailureToast(
                                    thisRef.getString(R.string.file_not_supported),
                                    thisRef.onBoardingActivity
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 2 assumes target is the courses list screen.
                val thisRef = target as DiscoverCoursesListActivity
                val result = result as ActivityResult
                // Refetches courses only on RESULT_OK; the returned intent is never read.
                if (result.resultCode == Activity.RESULT_OK) {
                    thisRef.fetchExploreCourses()
                }
            }
        }
    }
}

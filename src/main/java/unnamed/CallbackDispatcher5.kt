/*
 * Routes three unrelated callbacks through one object: onActivityResult picks a branch from kind,
 * while onCompleted and subscribe use target alone, and each branch casts target to the type it
 * expects. A pair that does not match fails at the cast when the callback fires. Activity results
 * either reload the course list from page 1 or check a picked resume file's type and size before
 * showing it and storing its local path. A Graph response goes to the dialog's stored callback as
 * an error or a success. Subscribing hands the emitter, wrapped in a MultiCallbackAdapter, to
 * field a of the module.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.facebook.FacebookException
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewSkills.paidcourses.AllCourseListActivity
import com.miderex.hire.R
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.utility.FileUtils
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import java.io.File
import java.net.URI

/**
 * Only onActivityResult reads kind; onCompleted and subscribe cast target whatever kind holds.
 */
class CallbackDispatcher5(private val kind: Int, private val target: Any) : DaemonRequest.Callback, FlowableOnSubscribe<Any?>, ActivityResultCallback<Any?> {
  override fun onActivityResult(value: Any?) {
    when (kind) {
      // For the course list, only a RESULT_OK result resets paging to page 1 before reloading, so
      // the list starts again from its first page.
      2 -> {
        val target = target as AllCourseListActivity
        val typeIn = value as ActivityResult
        if (typeIn.resultCode == Activity.RESULT_OK) {
          target.currentPage = 1
          target.loadCourses(true)
        }
      }
      else -> {
        // Any kind other than 2 is treated as the resume picker.
        val target = target as UploadResumeActivity
        val temp = value as ActivityResult
        // -1 is the value of Activity.RESULT_OK; a cancelled pick or a null result Intent changes
        // nothing.
        if (temp.resultCode == -1) {
          val fileUri: Uri
          var mimeType: String?
          val data: Intent? = temp.data
          if (data != null) {
            // The result Intent must carry a Uri, because it is cast to Uri with no null check.
            fileUri = data.data as Uri
            mimeType = FileUtils.getMimeType(target, fileUri)

            // Only the file and content schemes are handled; a Uri with any other scheme changes
            // nothing on screen.
            if ((fileUri.scheme == "file")) {
              // The accepted values are the bare "pdf", PDF, legacy Word and .docx; anything else,
              // including a null mimeType, shows the unsupported-file toast and stops.
              if (!mimeType.equals("pdf") && !mimeType.equals("application/msword") && !mimeType.equals("application/pdf") && !mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                NativeUtils.showFailureToast(target.getString(R.string.file_not_supported), target)
                return
              } else {
                val uriToFile = FileUtils.convertUriToFile(target, fileUri)!!
                // If the converted file does not exist, nothing is shown and resumeUrl is left
                // unchanged.
                if (uriToFile.exists()) {
                  // size limit in KB
                  if (FileUtils.getFileLengthInKb(uriToFile) <= 3072L) {
                    // Only PDF types are previewed, and the preview gets the original Uri string;
                    // Word files show the no-preview state.
                    if (!mimeType.equals("pdf") && !mimeType.equals("application/pdf")) {
                      target.showNoPreview()
                    } else {
                      target.checkAndShowPdf(fileUri.toString())
                    }
                    val tvFileName: TextView = target.findViewById<TextView>(R.id.tv_file_name)
                    val it1: TextView = tvFileName
                    val extractFileName = UploadResumeActivity.extractFileName(uriToFile)
                    it1.text = extractFileName

                    // resumeUrl is set to the local absolute path, not to the Uri string passed to
                    // the preview.
                    target.resumeUrl = uriToFile.absolutePath
                    NativeUtils.ErrorLog("file_path", uriToFile.absolutePath)
                  } else {
                    NativeUtils.showFailureToast(target.getString(R.string.file_size_alert_5mb), target)
                  }
                }
              }
            } else if ((fileUri.scheme == "content")) {
              if (!mimeType.equals("pdf") && !mimeType.equals("application/msword") && !mimeType.equals("application/pdf") && !mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                NativeUtils.showFailureToast(target.getString(R.string.file_not_supported), target)
                return
              } else {
                // A content Uri is first copied to an output Uri and then turned back into a File.
                // File(URI) needs an absolute, hierarchical file: URI, or it throws
                // IllegalArgumentException.
                val fileOutputUri = FileUtils.getContentOutputUri(target, fileUri)!!
                val fileConverted = FileUtils.convertContentUriToFile(target, fileUri, fileOutputUri)!!
                val file = File(URI.create(fileConverted.toString()))
                if (file.exists()) {
                  val fileLengthInKb = FileUtils.getFileLengthInKb(file)
                  // size limit in KB
                  if (fileLengthInKb > 3072L) {
                    NativeUtils.showFailureToast(target.getString(R.string.file_size_alert_5mb), target)
                    return
                  } else {
                    if (!mimeType.equals("pdf") && !mimeType.equals("application/pdf")) {
                      target.showNoPreview()
                    } else {
                      target.checkAndShowPdf(fileUri.toString())
                    }
                    val tvFileName: TextView = target.findViewById<TextView>(R.id.tv_file_name)
                    val it: TextView = tvFileName
                    val extractFileName = UploadResumeActivity.extractFileName(file)
                    it.text = extractFileName


                    target.resumeUrl = file.absolutePath
                    NativeUtils.ErrorLog("file_path", file.absolutePath)
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * If the dialog's callback f is set, the response is passed on: an error becomes onError with
   * the error message, and otherwise the whole response is wrapped in a Result for onSuccess.
   */
  override fun onCompleted(response: GraphResponse) {
    val target = target as ContextChooseDialog
    val callback = target.f

    // The do/while(false) runs once so that break can skip onSuccess after onError; exactly one of
    // the two is called.
    if (callback != null) do {
      val error = response.error
      if (error != null) {
        callback.onError(FacebookException(error.errorMessage))
        break
      }
      callback.onSuccess(ContextChooseDialog.Result(response))
    } while (false)
  }

  /**
   * Runs on each subscription and sets a new MultiCallbackAdapter, built around that subscriber's
   * emitter, as the listener on field a.
   */
  override fun subscribe(emitter: FlowableEmitter<Any?>) {
    (this.target as ProgrammaticContextualTriggerFlowableModule).a.setListener(MultiCallbackAdapter(emitter))
  }
}

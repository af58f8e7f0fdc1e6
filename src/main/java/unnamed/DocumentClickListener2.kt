/*
 * Click handler with two modes set by its constructor. From the profile fragment it opens the
 * resume upload screen with two URLs. From the document upload activity it removes the front or
 * back page named by url. For an uploaded document it posts a delete request whose documents array
 * holds the opposite page and leaves the response to DeleteFilesCallback. Otherwise it only clears
 * the local URLs and refreshes the views.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.profile.DeleteFilesCallback
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.utility.Constants
import org.json.JSONArray
import org.json.JSONObject

class DocumentClickListener2 : View.OnClickListener {

	private val kind: Int
	private val owner: Any
	/**
	 * In fragment mode url is the resume URL and extra the display URL; in activity mode url holds
	 * FRONT or BACK and extra the dialog.
	 */
	private val url: String
	private val extra: Any

	constructor(owner: ProfileFragment, url: String, extra: String) {
		kind = 0
		this.owner = owner
		this.url = url
		this.extra = extra
	}

	constructor(owner: ProfileDocsUploadActivity, extra: AlertDialog, url: String) {
		kind = 1
		this.owner = owner
		this.extra = extra
		this.url = url
	}
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val fragment = owner as ProfileFragment
				val url = url
				val documentUrl = extra as String
				val uploadResumeIntent = Intent(fragment.dashboardActivity, UploadResumeActivity::class.java)
				uploadResumeIntent.putExtra("RESUME_URL", url)
				uploadResumeIntent.putExtra("RESUME_DISPLAY_URL", documentUrl)
				fragment.refreshIntent.launch(uploadResumeIntent)
			}
			else -> {
				val activity = owner as ProfileDocsUploadActivity
				val alertDialog = extra as AlertDialog
				val dialogSelect = url
				activity.showBackDialog = true
				activity.findViewById<TextView?>(R.id.tv_title)!!.visibility = View.VISIBLE
				alertDialog.dismiss()
				if (activity.isUploaded) {
					// Without connectivity the dialog is already dismissed and nothing else
					// happens.
					if (!NetworkConnectivity.checkNow(activity)) {
						return
					}
					try {
						val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
						val dataToSend = JSONObject()
						dataToSend.put("applicant_id", activity.dataStore.getData(Constants.APPLICANT_ID))
						dataToSend.put("user_id", activity.dataStore.getData(Constants.USER_ID))
						// isUploaded is true on this path, so applicantDocsId is the id that is
						// sent.
						dataToSend.put("additional_document_id", if (activity.isUploaded) activity.applicantDocsId else activity.documentId)
						val arrayOfDocs = JSONArray()
						// Only the opposite page goes into documents: removing BACK lists the
						// front URL when a front exists, and removing FRONT lists the back URL; an
						// empty URL leaves the array empty.
						if (dialogSelect == "BACK" && activity.isFront) {
							val docs = JSONObject()
							if (activity.frontFileUrl.isNotEmpty()) {
								docs.put("document_url", activity.frontFileUrl)
								docs.put("page_type", "front")
								arrayOfDocs.put(docs)
							}
						}
						if (dialogSelect == "FRONT" && activity.isBack) {
							val docs = JSONObject()
							if (activity.backFileUrl.isNotEmpty()) {
								docs.put("document_url", activity.backFileUrl)
								docs.put("page_type", "back")
								arrayOfDocs.put(docs)
							}
						}
						dataToSend.put("documents", arrayOfDocs)
						val dataHelper = HeptagonDataHelper(activity)
						// The progress dialog and the chosen side go to DeleteFilesCallback, which
						// receives the response.
						dataHelper.postDataForEncryption(NativeUtils.dashMssAppDomain, Constants.URLS.URL_PROFILE_V2_DOCS_DELETE, dataToSend, DeleteFilesCallback(progressDialog, activity, dialogSelect))
					} catch (e: Exception) {
						e.printStackTrace()
					}
				} else {
					// Nothing was uploaded, so removing a side only clears its URLs locally; any
					// value other than FRONT or BACK does nothing.
					when (dialogSelect) {
						"FRONT" -> {
							activity.frontFileUrl = ""
							activity.frontDisplayUrl = ""
							activity.updateFrontViews()
							activity.updateSaveButton()
						}
						"BACK" -> {
							activity.backDisplayUrl = ""
							activity.backFileUrl = ""
							activity.updateBackViews()
							activity.updateSaveButton()
						}
					}
				}
			}
		}
	}
}

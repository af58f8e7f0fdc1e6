/*
 * Routes a click to one of sixteen actions chosen by kind, casting target to the screen or dialog
 * that action works on; any kind without its own branch falls to the share-passport action. Each
 * branch reads and changes public state of its target directly, such as a media player, adapters,
 * data stores and camera flags, so that state must be set up before the click arrives. A target of
 * the wrong type throws ClassCastException when clicked, because each cast sits outside any try
 * block.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall
import com.miderex.hire.NewSkills.MyCertificateDetailActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.attributepopup.AttributeQuestionBottomDialog
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.RatingDialog
import com.miderex.hire.jobs.DismissingFeedbackCall
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.profile.wizard.WizardAssetsFragment
import com.miderex.hire.profile.wizard.WizardJobDocsFragment
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CaptureImageActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.SharePassportWebView
import org.json.JSONArray
import org.json.JSONObject

class SwitchClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 1 only forwards the click, so the wrapped handler decides what happens.
            1 -> (target as ViewClickHandler).onClick(v)
            2 -> {
                val act = target as MyCertificateDetailActivity
                act.finish()
            }
            3 -> {
                val fragment = target as HomeFragment
                // The play button is disabled while playback starts, and nothing in this branch
                // enables it again.
                fragment.ivPlayAudio.setEnabled(false)
                fragment.mediaPlayer = MediaPlayer.create(fragment.dashboardActivity, 0)
                fragment.mediaPlayer.seekTo(0)
                if (fragment.mediaPlayer.isPlaying()) {
                    fragment.mediaPlayer.stop()
                    fragment.mediaPlayer.release()
                    // Removing the updater here, before it is posted again below, keeps at most
                    // one progress tick queued on the handler.
                    fragment.songTimeUpdater?.let { fragment.handler.removeCallbacks(it) }
                    fragment.mediaPlayer = MediaPlayer.create(fragment.dashboardActivity, 0)
                    fragment.mediaPlayer.seekTo(0)
                }
                fragment.mediaPlayer.start()
                // getDuration and getCurrentPosition are both in milliseconds, so max and progress
                // share one scale before the updater is posted to run after 1000 ms.
                fragment.audioProgressBar.setMax(fragment.mediaPlayer.getDuration())
                fragment.audioProgressBar.setProgress(fragment.mediaPlayer.getCurrentPosition())
                fragment.songTimeUpdater?.let { fragment.handler.postDelayed(it, 1000L) }
            }
            4 -> {
                val fragment = target as ProfileFragment
                fragment.openJobPreferences()
            }
            5 -> {
                val bottomDialog = target as AttributeQuestionBottomDialog
                bottomDialog.dismiss()
            }
            6 -> {
                val activity = target as FastrackInterviewActivity
                activity.mAdhaarAlertDialog.dismiss()
            }
            7 -> {
                val activity = target as ClientSearchActivity
                activity.llNoReasonPopUp.setVisibility(View.GONE)
            }
            8 -> {
                val act = target as JobDetailsActivity
                CommonActivity.logAnalyticsEvent("Job_Detail_Share", "button", "clicks", act)
                val dataStore = act.getDataStore()
                var shareJobDetail: String
                // A non-empty language name picks the localized template at index 2 of the Share
                // language JSON; otherwise a fixed sentence is built from the user name and the
                // job name.
                if (dataStore.getData(Constants.LANG_NAME).length > 0) {
                    val socialString = CommonActivity.getLanguageJson("Share", act.getDataStore())
                    shareJobDetail = socialString.getJSONObject(2).getString("job_detail_share")
                    // The <NAME> and <DESIGNATION> placeholders are replaced case-sensitively, and
                    // <LINK> is left for the shared step below, so both template paths get the
                    // job's share link.
                    val s1 = shareJobDetail.replace("<NAME>", dataStore.getData(Constants.USER_NAME), false)
                    shareJobDetail = s1.replace("<DESIGNATION>", act.jobDetails.jobName.toString(), false)
                } else {
                    shareJobDetail = dataStore.getData(Constants.USER_NAME) +
                            " ne " + act.jobDetails
                        .jobName + " ki job ke liye aapko refer kiya hai. Job pane ke liye aaj hi Kaamdhara app download kare aur HR se directly baat kare <LINK>"
                }
                val intent = Intent()
                intent.setAction(Intent.ACTION_SEND)
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareJobDetail.replace(
                        "<LINK>",
                        act.jobDetails.jobDetailShareButtonLink,
                        false
                    )
                )
                // An ActivityNotFoundException from starting the chooser becomes a short toast
                // instead of a crash.
                try {
                    act.startActivity(Intent.createChooser(intent, "Share Job"))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(act, "No App Available", Toast.LENGTH_SHORT).show()
                }
            }
            9 -> {
                val ratingDialog = target as RatingDialog
                CommonActivity.logAnalyticsEvent(
                    "ApplySuccess_Negative_Submit", "button",
                    "Clicks", ratingDialog.activity
                )
                // Any exception raised while building the call or reading the reasons is
                // swallowed, so such a failure shows no message.
                try {
                    val call: UserFeedbackApiCall =
                        DismissingFeedbackCall(ratingDialog, ratingDialog.activity)
                    // When predefined reasons exist, the adapter's selection drives the checks;
                    // when the list is empty, only the free-text field is required and the reason
                    // id is sent as an empty string.
                    if (HepSessionConstants.reasonsArr.size > 0) {
                        var reason: String = "";
                        var reasonId: String = "";
                        // An adapter that was never set fails here and is ignored by the catch below
                        if (ratingDialog.reasonAdapter != null) {
                            reason = ratingDialog.reasonAdapter.getReasons()
                            reasonId = ratingDialog.reasonAdapter.getReasonsId()
                            // An empty id string means nothing was selected, so the user is asked
                            // to pick reasons and no request is sent.
                            if (reasonId.length == 0) {
                                ratingDialog.showToastMsg("Please select reasons")
                            } else {
                                // Selected ids that contain "5" also require the other-reason text
                                // to be non-blank after trimming before the feedback is saved.
                                if (reasonId.contains("5")) {
                                    if (ratingDialog.findViewById<EditText>(R.id.etReasonOther)!!
                                            .getText()
                                            .toString()
                                            .trim().length == 0
                                    ) {
                                        ratingDialog.showToastMsg("Please enter reason")
                                    } else {
                                        call.saveUserFeedback(
                                            "0",
                                            reason,
                                            reasonId
                                        )
                                    }
                                } else {
                                    call.saveUserFeedback(
                                        "0",
                                        reason,
                                        reasonId
                                    )
                                }
                            }
                        }
                    } else {

                        // With no predefined reasons, the trimmed free text becomes the reason
                        // itself, and blank input stops the save.
                        val reason: String = ratingDialog.findViewById<EditText>(R.id.etReasonOther)!!
                            .getText().toString().trim();
                        if (reason.length == 0) {
                            ratingDialog.showToastMsg("Please enter reason");
                        } else {
                            call.saveUserFeedback("0", reason, "");
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            10 -> {
                val activity = target as ExperienceDetailsActivity
                activity.showExperiencedSection()
                activity.updateSaveButton()
            }
            11 -> {
                val bottomDialog = target as ProfilePicUploadBottomDialog
                // The dialog passes itself to the callback along with GALLERY_TYPE, leaving the
                // gallery handling to whoever owns the callback.
                bottomDialog.callBack
                    .onSelectData(bottomDialog, ProfilePicUploadBottomDialog.GALLERY_TYPE)
            }
            12 -> {
                val fragment = target as WizardAssetsFragment
                val body = JSONObject()
                val assetsId = JSONArray()
                body.put("applicant_id", fragment.dataStore.getData(Constants.APPLICANT_ID))
                body.put("user_id", fragment.dataStore.getData(Constants.USER_ID))
                // Selected asset ids go first and selected document ids after them, all in one
                // assets_id array, and only entries with isSelected == 1 count; for example,
                // assets 3 and 7 plus document 12 give [3, 7, 12]. If nothing is selected, an
                // empty array is still sent.
                for (asset in fragment.assetList) {
                    if (asset.isSelected == 1) {
                        assetsId.put(asset.id)
                    }
                }
                for (docs in fragment.docsList) {
                    if (docs.isSelected == 1) {
                        assetsId.put(docs.id)
                    }
                }
                body.put("assets_id", assetsId)
                body.put("page_source", "wizard")
                fragment.wizardActivity.callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_ASSET_LIST_UPDATE,
                    "DASH", body, true, true
                )
            }
            13 -> {
                val fragment = target as WizardJobDocsFragment
                fragment.wizardActivity.setNextFragment(false)
            }
            14 -> {
                val activity = target as SettingsActivity
                val switchS1 = activity.findViewById<SwitchCompat>(R.id.switchNoti)
                // The clicked view flips the notification switch through setChecked, which also
                // notifies any checked-change listener attached to the switch.
                switchS1.setChecked(!switchS1.isChecked)
            }
            15 -> {
                val activity = target as CaptureImageActivity
                try {
                    // captured works as a one-shot gate: it is cleared right after takePicture, so
                    // more taps start no second capture until it is set to true again. A null
                    // camera1 throws here, and the exception is only printed.
                    if (activity.captured) {
                        activity.camera1!!.takePicture(
                            activity.myShutterCallback,
                            activity.myPictureCallback_RAW,
                            activity.myPictureCallback_JPG
                        )
                        activity.captured = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val sharePassportWebView = target as SharePassportWebView
                CommonActivity.logAnalyticsEvent("Share_Passport_SharePassport", "button", "clicks", sharePassportWebView)
                // With no passport image, the text and the web URL are shared as plain text joined
                // by one space; with an image, the download starts only when getDownloadPermission
                // returns true for this activity and its permission request code.
                if (sharePassportWebView.sharePassImage.length == 0) {
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, "")
                    intent.putExtra(Intent.EXTRA_TEXT, sharePassportWebView.sharePassText + " " + sharePassportWebView.shareWebUrl)
                    try {
                        sharePassportWebView.startActivity(Intent.createChooser(intent, sharePassportWebView.sharePassButtonText))
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(sharePassportWebView, "No App Available", Toast.LENGTH_SHORT).show()
                    }
                } else if (PermissionUtils.getDownloadPermission(
                        sharePassportWebView,
                        sharePassportWebView.permissionRequestCode
                    )
                ) {
                    sharePassportWebView.startDownload()
                }
            }
        }
    }
}

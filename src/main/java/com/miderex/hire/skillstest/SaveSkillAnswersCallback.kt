/*
 * Turns the server reply to submitted skill-test answers into a result popup on
 * SkillsTestActivity. onSuccess parses the reply into a SkillAnswerResponse, using a Gson from
 * GsonFactory and a reader from NativeUtils. Only when its success field matches
 * Constants.RESPONSE.SUCCESS does it show a popup: the pass popup when passed is "Y", the fail
 * popup for anything else. Both popups log a screen view first and are non-cancelable
 * AlertDialogs. The user leaves each one through a close or try-again listener that receives the
 * activity and that popup. onFailure only dismisses the dialog given to the constructor.
 */
package com.miderex.hire.skillstest

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.app.Dialog
import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.SkillAnswerResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import unnamed.GsonFactory
import unnamed.SkillsSuccessCloseListener
import unnamed.TryAgainClickListener

/**
 * dialog is handed to GsonFactory.create when a reply arrives and dismissed on failure, and
 * activity hosts both popups and their listeners.
 */
class SaveSkillAnswersCallback(
    private val dialog: Dialog,
    private val activity: SkillsTestActivity
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        val gson = GsonFactory.create(dialog)
        val testAnswerSaveResponse = gson.fromJson<SkillAnswerResponse>(
            NativeUtils.getJsonReader(data),
            SkillAnswerResponse::class.java
        )

        // A null parse result or a success value other than SUCCESS ends here, with no popup
        // shown.
        if (testAnswerSaveResponse != null &&
            testAnswerSaveResponse.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)
        ) {
            // The comparison ignores case, so "y" also passes; every other value, such as "N",
            // leads to the failure popup.
            if (testAnswerSaveResponse.passed.equals("Y", ignoreCase = true)) {
                showQuizSuccessPopUp(testAnswerSaveResponse)
            } else {
                showQuizFailurePopUp(testAnswerSaveResponse)
            }
        }
    }

    private fun showQuizSuccessPopUp(response: SkillAnswerResponse) {
        CommonActivity.logScreenView(
            "",
            "SkillPage_Quiz_Success",
            "",
            activity
        )

        val layoutInflater = LayoutInflater.from(activity)
        val view = layoutInflater.inflate(R.layout.popup_quiz_pass, null, false)

        val builder = AlertDialog.Builder(activity)
        // The popup is non-cancelable, so back presses and outside taps leave it on screen until
        // its close listener acts.
        builder.setCancelable(false)
        builder.setView(view)

        // This local dialog shadows the constructor's dialog property, so the listener below
        // receives the popup and not the dialog passed in.
        val dialog: AlertDialog = builder.create()
        val windowObj = dialog.window
        if (windowObj != null) {
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            windowObj.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()

        val quizFailTextView = view.findViewById<TextView>(R.id.tvPassScore)
        val closeQuizButton = view.findViewById<TextView>(R.id.tvCloseQuiz)

        // displayText is parsed as HTML, so markup sent by the server shows as styled text.
        quizFailTextView.text = Html.fromHtml(response.displayText)
        closeQuizButton.setOnClickListener(SkillsSuccessCloseListener(activity, dialog))
    }

    private fun showQuizFailurePopUp(response: SkillAnswerResponse) {
        CommonActivity.logScreenView(
            "",
            "SkillPage_Quiz_Failure",
            "",
            activity
        )

        val layoutInflater = LayoutInflater.from(activity)
        val view = layoutInflater.inflate(R.layout.popup_quiz_fail, null, false)

        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setView(view)

        val dialog: AlertDialog = builder.create()
        val windowObj = dialog.window
        if (windowObj != null) {
            windowObj.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()

        val quizFailTextView = view.findViewById<TextView>(R.id.tvQuizFailText)
        val tryAgainQuizButton = view.findViewById<TextView>(R.id.tvTryAgainQuiz)

        quizFailTextView.text = Html.fromHtml(response.displayText)
        tryAgainQuizButton.setOnClickListener(TryAgainClickListener(activity, dialog))
    }

    override fun onFailure(error: String) {
        // Only the dialog passed in is closed; no popup or message follows a failed save.
        dialog.dismiss()
    }
}

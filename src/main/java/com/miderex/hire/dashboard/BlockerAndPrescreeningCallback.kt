/*
 * Handles the server's reply when a job button needs a blocker or prescreening check. Both
 * outcomes first dismiss the loading dialog. A failure shows the error. A success copies HR and
 * message fields onto the fragment, then picks one next step: a blocker dialog, a pre-screen start
 * dialog whose callback depends on the question flag and button type, or the fragment's direct
 * button action.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * dialog is the loading dialog closed on either outcome. btnType picks the branch: "5" leads to
 * the fast-track or prescreen start callbacks, any other value to the call-HR callbacks or the
 * direct action.
 */
class BlockerAndPrescreeningCallback(private val dialog:Dialog,private val fragment: HomeNewFragment,private  val jobId:String
                                     ,private val btnType:String, private val preScreenTitle:String, private  val jobPosition:String)
    : HeptagonCallBack {

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(fragment.dashboardActivity, error)
    }

    override fun onSuccess(data: String) {
        dialog.dismiss()

        val response = Gson().fromJson(NativeUtils.getJsonReader(data),
            BlockerResponse::class.java)
        // Only a success value matching Constants.RESPONSE.SUCCESS, ignoring case, goes on; a null
        // parse or any other value stops after the dialog closes.
        if(response != null && response.success.equals(Constants.RESPONSE.SUCCESS,true))
        {
            // These fields are set before any dialog opens, so the callbacks started below read
            // the current job's values.
            fragment.jobId = jobId
            fragment.whatsappText = response.whatsappTxt
            fragment.appliedSuccessMsg = response.appliedSuccessMsg
            fragment.enableCall = response.enableCallHr

            // Only the first HR entry is used; with an empty array, employeeId and hrNumber keep
            // their earlier values.
            if(response.hrDetailsArray.size>0) {
                fragment.employeeId = response.hrDetailsArray[0].employeeId
                fragment.hrNumber = response.hrDetailsArray[0].phoneNumber
            }

           // "1" means a blocker applies; the first blocker entry is shown and no pre-screen flow
           // starts.
           if(response.blockerAvailability == "1")
           {
                val blockerDetailModel=response.blockerArray[0]

               fragment.showBlockerDialog(blockerDetailModel,jobId)

           }
          else
           {
               if(response.enableQuestionCheck == "Y")
               {
                   // The raw reply is parsed again as a JSONObject to read JobQuestions, which is
                   // read apart from the Gson model.
                   val jsonObj= JSONObject(data)
                   val jobArray= jsonObj.optJSONArray("JobQuestions")
                   if (jobArray != null && jobArray.length() > 0) {
                       for (item in 0 until jobArray.length()) {
                           val obj = jobArray.optJSONObject(item)
                           val jobQuestion = obj.optString("Question")
                           val options = obj.optJSONArray("Options")
                           val quesId = obj.optString("QuestionId")
                           val questDetails = ReqQuesModal(jobQuestion, options, quesId, "")
                       }
                   }


                   // With questions enabled, button "5" passes the whole response to the
                   // fast-track start callback, and other buttons pass btnType to the call-HR
                   // callback.
                   if(btnType == "5") {
                       CommonActivity.showStartPreScreenDialog(fragment.dashboardActivity,
                           BlockerFastrackStartCallBack(jobId,jobPosition,fragment,response)
                       ,fragment.dataLoaded,preScreenTitle)
                   }
                   else {
                       CommonActivity.showStartPreScreenDialog(fragment.dashboardActivity, BlockerCallHrStartCallBack(fragment, jobId, jobPosition, btnType)
                           ,fragment.dataLoaded,preScreenTitle)
                   }
               }
               else
               {
                   if(btnType == "5") {

                       CommonActivity.showStartPreScreenDialog(fragment.dashboardActivity, BlockerPrescreenStartCallBack(jobId, jobPosition, fragment, response),
                           fragment.dataLoaded,preScreenTitle)
                   }
                   else {
                       //No Pre Screen questions

                       if (response.applied == "Y") {
                           // An applied job skips any pre-screen and runs the button's action at
                           // once.
                           fragment.performOperationBasedOnBtnType(btnType)
                       } else {
                           // A job not yet applied runs the action directly only when no skill
                           // test is pending ("N"); any other value opens the start dialog first.
                           if (response.pendingSkillTest == "N") {
                               fragment.performOperationBasedOnBtnType(btnType)
                           } else {
                               CommonActivity.showStartPreScreenDialog(fragment.dashboardActivity, BlockerPrescreenCallHrStartCallBack(fragment, jobId, jobPosition, btnType)
                                   ,fragment.dataLoaded,preScreenTitle)
                           }
                       }
                   }
               }
           }
        }
    }

}

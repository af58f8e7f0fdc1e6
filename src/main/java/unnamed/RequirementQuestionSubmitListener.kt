/*
 * Submits answers from the required-questions dialog on the job details screen. When the answer
 * count matches the question count it closes the dialog and builds a JSON list of Id/Value pairs.
 * It then either opens the HR pre-screen, or posts the answers with applicant, job, distance and
 * location to SAVE_ANSWERS and picks the next step. Otherwise it shows a toast and leaves the
 * dialog open.
 */
package unnamed

import android.app.Dialog
import android.view.View
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.adapters.RequireQuesAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class RequirementQuestionSubmitListener(val activity: JobDetailsActivity, val reqQuesAdapterRef: Ref.ObjectRef<RequireQuesAdapter>, val reqDialog: Dialog, val isQuickFlag: Boolean) : View.OnClickListener{
    override fun onClick(view: View?) {

        CommonActivity.logAnalyticsEvent(
            "Job_Detail_Additional_Question",
            "button",
            "clicks",
            activity
        )

        val reqQuesArray = reqQuesAdapterRef.element.reqQuesArray
        val jsonA = JSONArray()
        // Only the counts are compared, so answering every question is assumed to leave one entry
        // per question in reqQuesArray.
        if (reqQuesArray.size == activity.requiredQuestions.size) {
            reqDialog.dismiss()
            if (reqQuesArray.size > 0) {
                for (item in reqQuesArray) {
                    val jObj = JSONObject()
                    // Each answer is stored as "value~id"
                    val key = item.toString().split("~")[1]
                    // For "Yes~12" the Id is "12" and the Value is "Yes". An item without "~"
                    // splits into one part, so the [1] lookup above throws
                    // IndexOutOfBoundsException.
                    val value = item.toString().split("~")[0]
                    jObj.put("Id", key)
                    jObj.put("Value", value)
                    jsonA.put(jObj)
                }
            }
            // enableQuestionCheck is compared ignoring case, so "y" also opens the pre-screen.
            if (activity.jobDetails.enableQuestionCheck.equals("Y", true) ) {
                activity.openCallHrPreScreen()
            } else {
                activity.attemptCount = 1
                val jsonArray = JSONArray()

                // ActionItems holds a single Distance action with an empty Action string.
                val jsonObject = JSONObject()
                jsonObject.put("ActionType", "Distance")
                jsonObject.put("Action", "")
                jsonArray.put(jsonObject)

                val jsonObjectData = JSONObject()
                jsonObjectData.put("ApplicantId", activity.dataStore.getData(Constants.APPLICANT_ID))
                jsonObjectData.put("JobId", activity.jobId)
                jsonObjectData.put("ActionItems", jsonArray)
                jsonObjectData.put("AdditionalAns", jsonA)

                jsonObjectData.put("Distance", activity.jobDetails.distance)
                jsonObjectData.put("Latitude", activity.dataStore.getData(Constants.Location.LATITUDE))
                jsonObjectData.put("Longitude", activity.dataStore.getData(Constants.Location.LONGITUDE))

                // The next step below is chosen right after this call, not from anything it
                // returns.
                activity.callPostEnData(
                    Constants.URLS.SAVE_ANSWERS,
                    "",
                    jsonObjectData,
                    true,
                    false
                )

                // An exact "Y" for quickInterview wins over isQuickFlag; without either, the flow
                // falls back to onCallHrClicked.
                if (activity.jobDetails.quickInterview == "Y") {
                    activity.quickInterview()
                } else if (isQuickFlag) {
                    activity.applyJob()
                } else {
                    activity.onCallHrClicked()
                }
            }
        } else {
            // The dialog stays open here because dismiss is only called when the counts match.
            NativeUtils.showToast("Please answer all the questions.", activity)
        }

    }
}

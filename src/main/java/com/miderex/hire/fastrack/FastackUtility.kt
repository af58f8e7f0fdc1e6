/*
 * Sends the user from a fastrack job to the screen for its current stage, passing the job data as
 * intent extras. The constructor values are stored once and read by openStageActivity. Only the
 * prescreen_result branch uses hrId, ftSelectTop, ftMessage and the page argument: it calls the HR
 * API first, then opens the result screen.
 */
package com.miderex.hire.fastrack

import android.content.Context
import android.content.Intent
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.utility.DataStore
import org.json.JSONObject

class FastackUtility(
    var jobId: String,
    var distance: String,
    var context: Context,
    var stage: String,
    var ftSelectTop: String,
    var ftMessage: String,
    var hrId: String
) {

    /**
     * page is used only in the prescreen_result branch, where it is passed on to the HR API call.
     */
    fun openStageActivity(page: String) {

        // Made again on every call and used only by the CallHrApiCall in the prescreen_result
        // branch.
        val dataStore = DataStore(context)

        // Stages are matched as exact strings, so an unknown stage or a different case such as
        // "Offer" falls through and starts nothing.
        when (stage) {

                "prescreen" -> {
                    val intent = Intent(context, FastrackPreScreeningActivity::class.java)
                    intent.putExtra("FASTRACK_JOBID", jobId)
                    intent.putExtra("FASTRACK_DISTANCE", distance)
                    context.startActivity(intent)
                }

                "offer" -> {
                    val intent = Intent(context, FastrackOfferActivity::class.java)
                    intent.putExtra("FASTRACK_OFFER_JOB", jobId)
                    context.startActivity(intent)
                }

                "interview" -> {
                    val intent = Intent(context, FastrackInterviewActivity::class.java)
                    // The interview screen receives jobId under the key INTERVIEW_ID.
                    intent.putExtra("INTERVIEW_ID", jobId)
                    context.startActivity(intent)
                }

                "prescreen_result" -> {

                    // Notifies the HR backend; the response is not used here
                    object : CallHrApiCall(context, dataStore) {
                        override fun onCallSuccess(jsonObject: JSONObject) {
                        }
                    }.onCallHrApiCall(jobId, hrId, page)

                    // The result screen starts right after the API call is made, whatever happens
                    // in onCallSuccess.
                    val intent = Intent(context, FastrackPreScreenResultActivity::class.java)
                    intent.putExtra("RESULT_JOBID", jobId)
                    intent.putExtra("RESULT", "Y")
                    // ftSelectTop is sent as HR_IMAGE, which the result screen passes to Glide as
                    // the HR icon source.
                    intent.putExtra("HR_IMAGE", ftSelectTop)
                    intent.putExtra("FT_MESSAGE", ftMessage)
                    context.startActivity(intent)
                }

        }
    }
}

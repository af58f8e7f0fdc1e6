/*
 * Handles confirmation in a delete dialog for one employment entry. It closes the dialog and, for
 * a valid position, posts the entry's id together with the applicant and user ids to the profile
 * employment delete endpoint through the activity.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

class DeleteEmploymentClickListener(
    private val alertDialog: AlertDialog,
    private val position: Int,
    private val activity: ExperienceDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        // A negative position only closes the dialog and sends nothing.
        if (position >= 0) {
            val employmentId =
                activity.employmentList.get(position).applicant_employement_detail_id
            val jsonObject = JSONObject()
            jsonObject.put("applicant_id", activity.dataStore.getData(Constants.APPLICANT_ID))
            // user_id is filled in by MediaHelperCallbacks.putUserId, which gets the data store
            // and the same JSON object.
            MediaHelperCallbacks.putUserId(
                Constants,
                activity.dataStore,
                jsonObject,
                "user_id"
            )
            jsonObject.put("applicant_employement_detail_id", employmentId)
            jsonObject.put("page_source", "profile")
            activity.callPostEnData(Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DELETE, "DASH", jsonObject, true, true)
        }
    }
}

package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.profile.EducationDetailsActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

/**
 * Yes button of the delete-education prompt: remembers which entry goes, so the reply can take it
 * off the list, and sends the delete request for it.
 */
class DeleteConfirmClickListener(
    private val alertDialog: AlertDialog,
    private val activity: EducationDetailsActivity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        // A negative position sends no request. The dialog is dismissed either way.
        if (position >= 0) {
            activity.selectedPosition = position
            val jsonObject = JSONObject()
            jsonObject.put("applicant_id", activity.getDataStore().getData(Constants.APPLICANT_ID))
            MediaHelperCallbacks.putUserId(Constants.Companion, activity.getDataStore(), jsonObject, "user_id")
            jsonObject.put(
                "applicant_education_detail_id",
                activity.educationInfoList[position].applicant_education_detail_id
            )
            jsonObject.put("page_source", "profile")
            activity.callPostEnData(Constants.URLS.URL_PROFILE_V2_EDUCATION_DELETE, "DASH", jsonObject, true, true)
        }
    }
}

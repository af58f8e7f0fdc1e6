/*
 * Handles a click on a document row by starting the upload screen for that document. The id, name,
 * upload state and front/back side flags are passed as extras. The screen is launched through the
 * activity's refreshIntent launcher.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.ProfileDocumentsListActivity

class DocumentUploadClickListener(
    private val activity: ProfileDocumentsListActivity,
    private val dataSet: ListResponse,
    private val isUploaded: Boolean
) :View.OnClickListener  {
    override fun onClick(v: View?) {
        val mIntent = Intent(activity, ProfileDocsUploadActivity::class.java)
        // parseInt throws NumberFormatException if id is not a decimal integer. The same id fills
        // both ID and APPLICANT_DOCS_ID.
        mIntent.putExtra("ID", Integer.parseInt(dataSet!!.id))
        mIntent.putExtra("APPLICANT_DOCS_ID", Integer.parseInt(dataSet!!.id))
        mIntent.putExtra("TITLE", dataSet!!.name)
        mIntent.putExtra("IS_UPLOADED", isUploaded)
        // Side flags arrive as integers: 1 becomes true, and any other value becomes false.
        mIntent.putExtra("FRONT", dataSet!!.isFrontSide == 1)
        mIntent.putExtra("BACK", dataSet!!.isBackSide == 1)
        activity!!.refreshIntent.launch(mIntent)
    }


}

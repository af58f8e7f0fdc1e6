/*
 * Opens ProfileDocsUploadActivity for one document when its view is clicked, launching it through
 * the host's refreshIntent launcher. A type of 0 means the host is a ProfileDocumentsListActivity.
 * Any other type means the host is a WizardJobDocsFragment, whose wizardActivity serves as the
 * Intent context. Both branches send the same extras.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.ProfileDocumentsListActivity
import com.miderex.hire.profile.wizard.WizardJobDocsFragment

class DocumentClickListener(private val parentActivity: Any, private val dataSet: ListResponse, private val isUploaded: Boolean, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                parentActivity as ProfileDocumentsListActivity
                var intent = Intent(parentActivity, ProfileDocsUploadActivity::class.java)
                // The document id is sent as an Int under both ID and APPLICANT_DOCS_ID.
                intent.putExtra("ID", dataSet.id.toInt())
                intent.putExtra("APPLICANT_DOCS_ID", dataSet.id.toInt())
                intent.putExtra("TITLE", dataSet.name)
                intent.putExtra("IS_UPLOADED", isUploaded)
                // FRONT and BACK are true only when the matching flag equals 1; 0 or any other
                // value gives false.
                intent.putExtra("FRONT", dataSet.isFrontSide == 1)
                intent.putExtra("BACK", dataSet.isBackSide == 1)
                parentActivity.refreshIntent.launch(intent)
            }
            else -> {
                parentActivity as WizardJobDocsFragment
                // The host's wizardActivity, not the host itself, is the Intent context in this
                // branch.
                val intent = Intent(parentActivity.wizardActivity, ProfileDocsUploadActivity::class.java)
                intent.putExtra("ID", dataSet.id.toInt())
                intent.putExtra("APPLICANT_DOCS_ID", dataSet.id.toInt())
                intent.putExtra("TITLE", dataSet.name)
                intent.putExtra("IS_UPLOADED", isUploaded)
                intent.putExtra("FRONT", dataSet.isFrontSide == 1)
                intent.putExtra("BACK", dataSet.isBackSide == 1)
                parentActivity.refreshIntent.launch(intent)
            }
        }

    }

}

/*
 * Opens the document upload screen through the fragment's refreshIntent launcher. It passes the
 * document id under both ID and APPLICANT_DOCS_ID, along with its name, the upload flag and the
 * front and back side flags.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.wizard.WizardJobDocsFragment

class DocUploadClickListener(val fragment: WizardJobDocsFragment, val dataSet : ListResponse, val isUploaded : Boolean) : View.OnClickListener{
    override fun onClick(v: View) {
        fragment.refreshIntent.launch(Intent(fragment.wizardActivity, ProfileDocsUploadActivity::class.java).apply {
            putExtra("ID", dataSet.id.toInt())
            putExtra("APPLICANT_DOCS_ID", dataSet.id.toInt())
            putExtra("TITLE", dataSet.name)
            putExtra("IS_UPLOADED", isUploaded)
            // Only a value of 1 becomes true; 0 or any other number gives false.
            putExtra("FRONT", dataSet.isFrontSide==1)
            putExtra("BACK", dataSet.isBackSide==1)
        })
    }
}

/*
 * Saves a chosen language and updates the dashboard, then schedules a delayed follow-up task.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.CommonApiCall.LanguageUpdateApiCall
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.utility.Constants
import kotlin.jvm.internal.Ref

class LanguageChangeClickListener(
    val fragment: HomeNewFragment,
    val languageId: Ref.ObjectRef<String>,
    val languageName: Ref.ObjectRef<String>,
    val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The ids are read from the shared references at click time, so the latest selection made
        // before the click is what gets saved and sent.
        fragment.dataStore.saveData(Constants.LANG_ID, languageId.element)
        fragment.dataStore.saveData(Constants.LANG_NAME, languageName.element)
        LanguageUpdateApiCall(fragment.dashboardActivity, fragment.dataStore).onUpdateLanguageClick(languageId.element)
        fragment.dashboardActivity.setLanguageText()
        alertDialog.dismiss()
        // The follow-up runs on the main looper 300 ms after the dialog closes, using task code 2.
        Handler(Looper.getMainLooper()).postDelayed(FragmentTaskRunnable(fragment, 2), 300L)
    }
}

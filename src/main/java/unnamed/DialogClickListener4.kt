/*
 * Handles a click on an alert dialog in one of two modes, chosen by which constructor was used. In
 * the HomeFragment mode it saves the fragment's ageFilter and jobTitleFilter as the language id
 * and name, sends the language update and refreshes the dashboard's language text. It then
 * dismisses the dialog and posts a follow-up task. In the StartInterface mode it dismisses the
 * dialog, then calls onStartButtonClicked.
 */
package unnamed

import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.CommonApiCall.LanguageUpdateApiCall
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.StartInterface

class DialogClickListener4 : View.OnClickListener {
    /**
     * 0 for the HomeFragment constructor, 1 for the StartInterface one; onClick treats any
     * non-zero value as the StartInterface case.
     */
    val type: Int
    val dialog: AlertDialog
    val context: Any

    constructor(homeFragment: HomeFragment, alertDialog: AlertDialog) {
        type = 0
        context = homeFragment
        dialog = alertDialog
    }

    constructor(alertDialog: AlertDialog, startInterface: StartInterface) {
        type = 1
        dialog = alertDialog
        context = startInterface
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val context = context as HomeFragment

                context.dataStore.saveData(Constants.LANG_ID, context.ageFilter)
                val dataStore = context.dataStore
                val jobTitleFilter = context.jobTitleFilter
                dataStore.saveData(Constants.LANG_NAME, jobTitleFilter)
                val languageAPICall = LanguageUpdateApiCall(context.dashboardActivity, context.dataStore)
                languageAPICall
                    .onUpdateLanguageClick(context.ageFilter)
                context.dashboardActivity.setLanguageText()
                dialog.dismiss()

                // Runs TaskRunnable6 with code 1 on this thread's looper about 300 ms after the
                // dialog closes.
                Handler().postDelayed(TaskRunnable6(1, context), 300L)
            }

            else -> {
                val context = context as StartInterface

                dialog.dismiss()
                context.onStartButtonClicked()
            }
        }
    }
}

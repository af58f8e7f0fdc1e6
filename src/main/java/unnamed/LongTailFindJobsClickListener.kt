/*
 * Logs the LongTail_FindJobs event, dismisses the dialog, then passes the city adapter's selected
 * names and ids to onFindJobsClick.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.LongTail.LongTailCityMethods
import com.miderex.hire.adapters.LongTailCityAdapter
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

class LongTailFindJobsClickListener(
    private val context: Context,
    private val alertDialog: AlertDialog,
    private val methods: LongTailCityMethods,
    private val cityAdapter: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        CommonActivity.logAnalyticsEvent("LongTail_FindJobs", "button", "Clicks", context)
        alertDialog.dismiss()
        (cityAdapter.element as LongTailCityAdapter).let {
            methods.onFindJobsClick(it.selectedCityNames, it.selectedCityIds)
        }
    }
}

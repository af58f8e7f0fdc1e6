/*
 * Dismisses an alert dialog when its button is clicked. The object passed to the constructor
 * decides what else happens: with a ClientSearchActivity, an analytics event is logged first; with
 * a StartInterface, onStartButtonClicked is called after the dismiss.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.StartInterface

/**
 * The primary constructor is private, so the only kind values are 0 and 1, and the casts in
 * onClick match target.
 */
class CallHrStartClickListener private constructor(
    private val kind: Int,
    private val alertDialog: AlertDialog,
    private val target: Any,
) : View.OnClickListener {

    constructor(alertDialog: AlertDialog,startInterface : StartInterface):this(1,alertDialog,startInterface)
    constructor(activity: ClientSearchActivity,alertDialog:AlertDialog):this(0,alertDialog,activity)

    override fun onClick(view: View?) {
        when (kind) {
              0 -> {
                  (target as ClientSearchActivity).apply {
                      CommonActivity.logAnalyticsEvent(
                              "ClientList_Blocker_FindMore",
                              "button",
                              "clicks",
                              this
                      )
                      alertDialog.dismiss()
                  }
            }else -> {
             alertDialog.dismiss()
                (target as StartInterface).onStartButtonClicked()
            }
          }
    }

}

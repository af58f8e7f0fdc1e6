/*
 * One click listener whose func picks the action, with subject and arg cast to the classes that
 * branch needs. 0 passes the category to the adapter's click listener, and 1 opens a date picker
 * that starts on the fragment's fromDate and is capped at today. Any other value dismisses a
 * dialog and hides a layout held in a Ref.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.JobCategoryListAdapter
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class ClickActionDispatcher(
  val func: Int,
  val subject: Any,
  val arg: Any
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (func) {
      0 -> {
        val listener = subject as JobCategoryListAdapter
        val category = arg as CategoryResponse.Category
        // With no listener set, the ?. call makes the click do nothing.
        listener.clickListener?.onItemClick(category)
      }
      1 -> {
        val fragment = subject as WizardExperienceDetailsFragment
        val listener = arg as DatePickerDialog.OnDateSetListener
        // The picker opens on fromDate.
        val dp = DatePickerDialog(
          fragment.getWizardActivity(), listener,
          fragment.fromDate.get(Calendar.YEAR), fragment.fromDate
            .get(Calendar.MONTH), fragment.fromDate.get(Calendar.DAY_OF_MONTH)
        )
        val strDOB = fragment.getDataStore().getData("DOB")
        val calendar = Calendar.getInstance()
        // DOB is parsed as a four-digit year, so "1995" becomes 1 January 1995; a missing or
        // unparsable value gives null.
        val mDate: Date? = runCatching { SimpleDateFormat("yyyy", Locale.ENGLISH).parse(strDOB) }.getOrNull()

        if (mDate != null) {
          calendar.timeInMillis = mDate.getTime()
          dp.getDatePicker().setMinDate(calendar.getTimeInMillis())
        }
        dp.getDatePicker().setMinDate(NativeUtils.getMinimumDate(fragment.getWizardActivity()))
        dp.getDatePicker().setMaxDate(System.currentTimeMillis())
        dp.show()
      }
      else -> {
        val lessonObject = subject as AlertDialog
        // The Ref's element must be a LinearLayout.
        val viewTool = arg as Ref.ObjectRef<*>
        lessonObject.dismiss()
        (viewTool.element as LinearLayout).setVisibility(View.GONE)
      }
    }
  }
}

/*
 * Handles clicks for three screens, with type choosing the branch. The activity and target are
 * cast to whatever that branch expects, so a wrong pairing fails with ClassCastException only when
 * the view is clicked. Type 0 logs an analytics event and dismisses a dialog. Type 1 opens a
 * bounded date picker. Any other value removes a skill chip.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.AddExperienceActivity
import com.miderex.hire.profile.ProfileSkillsDetailsActivity
import com.miderex.hire.utility.CommonActivity

import java.util.Calendar

class ActionClickListener6(val type: Int, val activity: AppCompatActivity, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // This cast throws if the listener was built with type 0 for an activity that is
                // not a SearchActivity.
                val activity = activity as SearchActivity
                CommonActivity.logAnalyticsEvent("SearchList_Blocker_FindMore", "button", "clicks", activity)
                (target as AlertDialog).dismiss()
            }
            1 -> {
                val ctx = activity as AddExperienceActivity
                val cb = target as DatePickerDialog.OnDateSetListener
                // The picker starts at the date held in ctx.toCalendar. Calendar.MONTH is
                // zero-based, which is the month form DatePickerDialog takes.
                val datePickerDialog = DatePickerDialog(ctx, cb, ctx.toCalendar[Calendar.YEAR],ctx.toCalendar[Calendar.MONTH],ctx.toCalendar[Calendar.DAY_OF_MONTH])
                // Selectable dates run from NativeUtils.getMinimumDate up to the current instant,
                // so future dates cannot be picked.
                datePickerDialog.datePicker.minDate = NativeUtils.getMinimumDate(ctx)
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }
            else -> {
                val activity = activity as ProfileSkillsDetailsActivity
                val chip = target as Chip
                activity.updateSaveButton()
                activity.findViewById<ChipGroup>(R.id.skill_chip_gp).removeView(chip)
                // The section is hidden once the group is empty. For example, removing the only
                // remaining chip leaves childCount 0, which gives GONE.
                activity.findViewById<LinearLayout>(R.id.ll_general_skills).visibility = if (activity.findViewById<ChipGroup>(R.id.skill_chip_gp).childCount > 0) View.VISIBLE else View.GONE
            }
        }
    }
}

/*
 * One click handler serves two screens, chosen by mode. Mode 0 opens a date picker for
 * ExperienceOnBoardFragment, using target as the date listener. Any other mode removes the chip in
 * target from WizardSkillsFragment's skill group. fragment and target are cast to the types each
 * mode expects, so a mismatched pairing throws ClassCastException on click. The picker is capped
 * at today, and the chip path hides the general-skills section once no chips remain.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.R
import com.miderex.hire.profile.wizard.WizardSkillsFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateAndChipClickListener(
    val fragment: Fragment,
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val fragment = fragment as ExperienceOnBoardFragment
                val onDateSetListener = target as DatePickerDialog.OnDateSetListener
                // The picker opens on fromCalendar's date. MONTH is zero-based, which is what DatePickerDialog
                // expects.
                val datePickerDialog: DatePickerDialog = DatePickerDialog(
                    fragment.onBoardingActivity,
                    onDateSetListener,
                    fragment.fromCalendar.get(Calendar.YEAR),
                    fragment.fromCalendar.get(Calendar.MONTH),
                    fragment.fromCalendar.get(Calendar.DAY_OF_MONTH)
                )
                // With no DOB stored, only the minimum below applies. The "yyyy" pattern reads only
                // the leading year, so "1995" gives January 1 1995.
                val dob: String = fragment.dataStore.getData("DOB")!!
                val calmincal: Calendar = Calendar.getInstance()
                // A DOB that does not start with a parsable year makes parse throw, which
                // runCatching turns into null instead of crashing the click.
                val minimumdate: Date? = runCatching { SimpleDateFormat(
                    "yyyy",
                    Locale.ENGLISH
                ).parse(dob) }.getOrNull()
                if (minimumdate != null) {
                    calmincal.timeInMillis = minimumdate.time
                    datePickerDialog.datePicker.minDate = calmincal.timeInMillis
                }
                datePickerDialog
                    .datePicker.minDate = NativeUtils.getMinimumDate(fragment.onBoardingActivity)
                // maxDate is the current time, so no future date can be picked.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }

            else -> {
                val fragment2 = fragment as WizardSkillsFragment
                val chip = target as Chip
                // validateFields runs before removeView, so it still sees this chip in the group.
                fragment2.validateFields()
                val chipGroup = fragment2.view!!.findViewById<ChipGroup>(R.id.skill_chip_gp)
                chipGroup.removeView(chip)
                // The count is read after removeView. Removing the last chip gives 0 and hides
                // ll_general_skills, while one chip left keeps it VISIBLE.
                fragment2.view!!.findViewById<LinearLayout>(R.id.ll_general_skills).visibility =
                    if (fragment2.view!!.findViewById<ChipGroup>(R.id.skill_chip_gp)
                            .getChildCount() > 0
                    ) View.VISIBLE else View.GONE
            }
        }
    }

}

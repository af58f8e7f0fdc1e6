/*
 * Reacts to a toggle on one of two screens chosen by type: 0 updates the employment form, and any
 * other value updates notification settings. The activity passed in must be of the class that
 * branch casts to.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.miderex.hire.R
import com.miderex.hire.profile.AddExperienceActivity
import com.miderex.hire.settings.SettingsActivity

class SettingsToggleListener(private val activity: AppCompatActivity, private val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when(type) {
            0 -> {
                val activity = activity as AddExperienceActivity
                activity.isCurrentlyEmployed = isChecked
                if (isChecked) {
                    // INVISIBLE hides the to-date fields but keeps their space, so the form does
                    // not shift; the save button is refreshed after the employment state changes.
                    activity.findViewById<LinearLayout>(R.id.ll_to_date).visibility = View.INVISIBLE
                } else {
                    activity.findViewById<LinearLayout>(R.id.ll_to_date).visibility = View.VISIBLE
                }
                activity.updateSaveButton()
            }
            else -> {
                val activity = activity as SettingsActivity
                // Only a press counts, so checked changes made while the button is not pressed do
                // not call handleNotification; a null button throws.
                if (compoundButton!!.isPressed) {
                    if (isChecked) {
                        activity.handleNotification("Y")
                        activity.findViewById<SwitchCompat>(R.id.switchNoti).setChecked(true)
                    } else {
                        activity.handleNotification("N")
                        activity.findViewById<SwitchCompat>(R.id.switchNoti).setChecked(false)
                    }
                }
            }
        }
    }
}

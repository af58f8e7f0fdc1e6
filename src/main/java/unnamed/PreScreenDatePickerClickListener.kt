/*
 * Opens a date picker for one pre-screen question when its view is clicked. The adapter, the row
 * position and a yyyy-MM-dd formatter go to a PreScreenDateListener, which the dialog is given as
 * its listener.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import com.miderex.hire.CallApplyFlow.PreScreenQuestionsAdapter
import com.miderex.hire.models.PreScreenResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class PreScreenDatePickerClickListener(
        adapter0: PreScreenQuestionsAdapter,
        dataRef: Ref.ObjectRef<*>,
        position: Int
):  View.OnClickListener
{

    private val adapter: PreScreenQuestionsAdapter
    private val dataRef: Ref.ObjectRef<*>
    private val position: Int

    init {
        this.adapter = adapter0
        this.dataRef = dataRef
        this.position = position
    }

    override fun onClick(view: View?) {
        val currentDate: Calendar
        val maxDate: Calendar
        val datePickerDialog: DatePickerDialog
        val simpleDateFormat: SimpleDateFormat
        // dataRef must hold a PreScreenResult.PreScreenData; its type decides the upper date
        // limit.
        val type = (this.dataRef.element as PreScreenResult.PreScreenData).type
        // Locale.ENGLISH keeps the formatted digits fixed whatever the device locale is.
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        currentDate = Calendar.getInstance()
        maxDate = Calendar.getInstance()
        // Age questions only allow dates at least 18 years back
        if (type == "age") maxDate.add(Calendar.YEAR, -18)

        // MONTH is zero-based, as the dialog expects, so it starts on today.
        datePickerDialog = DatePickerDialog(this.adapter.activity, PreScreenDateListener(
                currentDate,
                this.adapter,
                this.position,
                simpleDateFormat),
                currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH))
        // For non-age questions the limit is the current moment, so future days cannot be picked;
        // for age questions it is the same moment 18 years earlier.
        datePickerDialog.datePicker.maxDate = maxDate.getTimeInMillis()
        datePickerDialog.show()
    }
}

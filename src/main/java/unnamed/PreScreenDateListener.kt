/*
 * Handles a picked date for one pre-screen question. It stores the date, formatted, as that
 * question's answer and tells the adapter's callback to show the submit button. It then redraws
 * only that row.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.miderex.hire.CallApplyFlow.PreScreenQuestionsAdapter
import java.text.SimpleDateFormat
import java.util.Calendar

class PreScreenDateListener(
    private val calendar: Calendar,
    private val adapter: PreScreenQuestionsAdapter,
    private val position: Int,
    private val dateFormat: SimpleDateFormat
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, sYear: Int, sMonth: Int, sDay: Int) {
        // DatePicker months are zero-based, as Calendar.set expects, so no adjustment is needed.
        calendar!!.set(sYear, sMonth, sDay)
        val selectQuestionModel = adapter!!.dataList!![position]
        val answerFromDate = dateFormat!!.format(calendar!!.getTimeInMillis())
        selectQuestionModel!!.answer = answerFromDate
        adapter!!.callback!!.onShowSubmitButton(true, adapter!!.dataList!![position])
        adapter!!.notifyItemChanged(position)
    }
}

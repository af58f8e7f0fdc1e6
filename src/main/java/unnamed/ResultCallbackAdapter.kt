package unnamed

import android.app.Activity
import android.content.Intent
import android.database.Cursor

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.miderex.hire.profile.wizard.WizardKycResumeFragment

class ResultCallbackAdapter(private val target: Any?) : SQLiteEventStore.Function<Any?, Any?>,
    ActivityResultCallback<Any?> {

    /**
     * Column 0 of each cursor row is an event id and column 1 a transport name. Every row is
     * recorded as dropped with reason MESSAGE_TOO_OLD.
     */
    override fun apply(input: Any?): Any? {
        val store = target as SQLiteEventStore
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val eventId = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.recordLogEventDropped(
                eventId.toLong(),
                LogEventDropped.Reason.MESSAGE_TOO_OLD as LogEventDropped.Reason,
                transportName
            )
        }
        return null
    }
    /**
     * Only RESULT_OK refreshes the profile and passes RESULT_OK on to the wizard activity. Other
     * result codes are ignored.
     */
    override fun onActivityResult(result: Any?) {
        val result = result as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            (target as WizardKycResumeFragment).apply {
                fetchProfile()
                wizardActivity.setResult(Activity.RESULT_OK, Intent())
            }
        }
    }

}

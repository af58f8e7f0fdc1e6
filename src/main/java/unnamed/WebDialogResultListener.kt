package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog

// Web dialog completion callback: finishes the host activity with the dialog's values as its result
class WebDialogResultListener(
    val parent: FacebookDialogFragment
) : WebDialog.OnCompleteListener {

    override fun onComplete(values: Bundle?, error: FacebookException?) {
        val fragment:Activity? = parent.activity
        // If the fragment is no longer attached to an activity, the result is dropped.
        if (fragment != null) {
            val results = Intent()
            // The result code is RESULT_OK whatever error holds; null values give an Intent with
            // empty extras.
            results.putExtras(values ?: Bundle())
            fragment.setResult(Activity.RESULT_OK, results)
            fragment.finish()
        }
    }

}

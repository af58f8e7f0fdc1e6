/*
 * On RESULT_OK it may set showPicPromptPending from the FROM extra and then calls
 * callProfileDetails; other result codes do nothing.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.miderex.hire.dashboard.ProfileFragment

/**
 * onActivityResult always treats target as a ProfileFragment, whatever the type.
 */
class EventCallbackWrapper(val type: Int, val target: Any) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        val fragment = target as ProfileFragment
        if((result as ActivityResult).resultCode == Activity.RESULT_OK) {
            // data must be non-null on RESULT_OK or the !! throws; without a FROM extra the flag
            // keeps its value.
            if(result.data!!.hasExtra("FROM")) {
                // A null extra becomes the text null, giving false; only exactly WIZARD gives
                // true.
                fragment.showPicPromptPending = ("${result.data!!.getStringExtra("FROM")}").equals("WIZARD")
            }
            fragment.callProfileDetails()
        }
    }

}

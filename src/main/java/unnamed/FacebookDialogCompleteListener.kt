/*
 * Passes a web dialog's completion result, both the values bundle and the error, unchanged to the
 * fragment's x method.
 */
package unnamed

import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog

class FacebookDialogCompleteListener(
        private val dialogFragment: FacebookDialogFragment
) : WebDialog.OnCompleteListener {
    override fun onComplete(values: Bundle?, error: FacebookException?) {
        dialogFragment.x(values, error)
    }
}

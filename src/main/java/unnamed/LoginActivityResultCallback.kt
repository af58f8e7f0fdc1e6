package unnamed

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager

/**
 * Passes activity results to the LoginManager and returns whatever it answers.
 */
class LoginActivityResultCallback(val mLoginManager: LoginManager) : CallbackManagerImpl.Callback {
    override fun onActivityResult(requestCode: Int, data: Intent?): Boolean {
        return mLoginManager.onActivityResult(requestCode, data)
    }
}

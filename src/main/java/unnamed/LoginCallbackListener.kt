/*
 * Adapts a Facebook LoginManager to the callback manager's activity-result hook, so each returned
 * result is passed to the login manager together with the given login callback.
 */
package unnamed

import android.content.Intent

import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LoginCallbackListener(
    private val loginManager: LoginManager,
    private val callback: FacebookCallback<LoginResult>
) : CallbackManagerImpl.Callback {
    override fun onActivityResult(requestCode: Int, data: Intent?): Boolean {
        return loginManager.onActivityResult(requestCode, data, callback)
    }

}

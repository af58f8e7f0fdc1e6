/*
 * Receives the result of a Facebook login launched through an AndroidX activity result registry,
 * passes it to the delegate's callback manager under the login request code, then releases the
 * launcher.
 */
package unnamed

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.`LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$startActivityForResult$LauncherHolder` as LauncherHolder

class FacebookLoginResultCallback(
    private val delegate: LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate,
    private val launcherHolder: LauncherHolder
) : ActivityResultCallback<Any> {
    override fun onActivityResult(o: Any) {
        // The result arrives as a Pair of the result code, as a Number, and an Intent that may be
        // null.
        val result = o as Pair<*, *>
        delegate.callbackManager.onActivityResult(
            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
            (result.first as Number).toInt(),
            result.second as Intent?
        )
        // Runs only after the result is forwarded; the holder is cleared even when no launcher was
        // set.
        val launcher = launcherHolder.launcher
        launcher?.unregister()
        launcherHolder.launcher = null
    }
}

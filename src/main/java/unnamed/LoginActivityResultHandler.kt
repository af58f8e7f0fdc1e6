/*
 * Handles the result of the login activity launched for the login fragment.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment

class LoginActivityResultHandler(private val loginFragment: LoginFragment, private val activity: FragmentActivity) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult): Unit {
        // Any other result, including cancel, finishes the host activity and forwards nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            // The result API carries no request code, so the login request code is supplied before
            // the result is forwarded with its data.
            loginFragment.loginClient.onActivityResult(LoginClient.getLoginRequestCode(), result.resultCode, result.data)
        } else {
            activity.finish()
        }
    }
}

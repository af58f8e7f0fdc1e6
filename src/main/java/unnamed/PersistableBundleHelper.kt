/*
 * Static wrappers for the PersistableBundle boolean setters, which need API 22. @DoNotInline stops
 * optimizers from inlining these API-gated calls into their callers.
 */
package unnamed

import android.os.PersistableBundle
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(22)
object PersistableBundleHelper {
    @DoNotInline
    @JvmStatic
    fun putBoolean(persistableBundle: PersistableBundle, key: String?, value: Boolean) {
        persistableBundle.putBoolean(key, value)
    }

    @DoNotInline
    @JvmStatic
    fun putBooleanArray(persistableBundle: PersistableBundle, key: String?, value: BooleanArray) {
        persistableBundle.putBooleanArray(key, value)
    }
}

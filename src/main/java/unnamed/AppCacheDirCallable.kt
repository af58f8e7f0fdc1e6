/*
 * Supplies the cacheDir of the Context held in FacebookSdk.l. When that value is null, it throws
 * an uninitialized-property exception that names applicationContext.
 */
package unnamed

import android.content.Context
import com.facebook.FacebookSdk
import java.io.File
import java.util.concurrent.Callable
import kotlin.jvm.internal.Intrinsics

class AppCacheDirCallable : Callable<File> {
    override fun call(): File {
        val context: Context? = FacebookSdk.l
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext")
            throw NullPointerException()
        }
        return context.cacheDir
    }
}

/*
 * Ignores the string argument and runs ItemListRunnable(0, i, items) off the UI thread.
 */
package unnamed

import com.facebook.internal.Utility
import kotlin.jvm.internal.Lambda

class NonUiThreadLambda(val items: List<Map<String, Any>>) :
    Lambda<Unit>(2), Function2<String?, Int?, Unit> {
    override fun invoke(str: String?, i: Int?) {
        Utility.runOnNonUiThread(ItemListRunnable(0, i, items))
    }
}

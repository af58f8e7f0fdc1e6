/*
 * Forwards a task's success result, which may be null, to the wrapped function.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(val callback: (Any?) -> Unit) : OnSuccessListener<Any> {

    override fun onSuccess(o: Any?) {
        callback.invoke(o)
    }
}

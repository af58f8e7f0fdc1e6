/*
 * Single shared function that ignores its Throwable, null included, and returns true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ThrowableAlwaysTrueLambda : Lambda<Any?>(1), Function1<Throwable?, Any?> {
    override fun invoke(it: Throwable?): Any {
        return true
    }
}

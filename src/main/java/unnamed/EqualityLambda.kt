/*
 * Shared two-argument lambda that compares with ==, so equals decides, and null matches only null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class EqualityLambda : Lambda<Boolean>(2), Function2<Any?, Any?, Boolean> {
    override fun invoke(a: Any?, b: Any?): Boolean {
        return a == b
    }

    companion object {
        @JvmField
        val INSTANCE = EqualityLambda()
    }
}

/*
 * Shared one-argument lambda that returns its argument unchanged, including null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class IdentityLambda : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(`value`: Any?): Any? {
        return `value`
    }

    companion object {
        @JvmField
        val INSTANCE = IdentityLambda()
    }
}

/*
 * A singleton Function1 that returns its argument unchanged.
 */
package unnamed

object IdentityFunction : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return p1
    }
}

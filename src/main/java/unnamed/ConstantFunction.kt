/*
 * A one-argument function that ignores its input and always returns constant.
 */
package unnamed

class ConstantFunction(val constant: Long) : Function1<Any?, Long> {

    public override fun invoke(anon: Any?): Long = constant

}

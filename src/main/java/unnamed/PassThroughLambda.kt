package unnamed

/**
 * Returns the value it is invoked with, unchanged.
 */
class PassThroughLambda {

    operator fun invoke(value: Any?): Any? {
        // The same reference is returned, and null comes back as null.
        return value
    }
}

package unnamed

// Suspending predicate that reports whether its argument is non-null.
class NullCheckSuspendLambda : suspend (Any?) -> Boolean {

    /**
     * Returns false only for null and never actually suspends.
     */
    override suspend fun invoke(value: Any?): Boolean = value != null
}

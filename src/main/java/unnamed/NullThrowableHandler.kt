package unnamed

/** Ignores the given throwable and always returns null. */
internal object NullThrowableHandler : (Throwable) -> Nothing? {
    /**
     * With return type Nothing?, null is the only value this can produce.
     */
    override fun invoke(cause: Throwable): Nothing? = null

}

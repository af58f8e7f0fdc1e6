package unnamed

/** A [Result2] implementation representing a failure.  */
class ErrorResult<T : Any>(
    /** The [Throwable] that is causing the error.  */
    val finalException: Throwable
) : Result2<T>()

/*
 * A ReadResult that carries the Throwable from a failed read.
 */
package unnamed

internal class FailureResult<T>(
    val readException: Throwable
) : ReadResult<T>()

/*
 * Stops retrying once attempt reaches maxAttempts, without calling predicate. Otherwise it returns
 * the predicate's verdict.
 */
package unnamed

internal suspend fun retryPredicate(
    throwable: Throwable,
    attempt: Long,
    maxAttempts: Long,
    predicate: suspend (Throwable) -> Boolean
): Boolean {
    if (attempt >= maxAttempts) {
        return false
    }
    return predicate(throwable)
}

package unnamed

// Answers true for any throwable it is given.
class ConstantTrueLambda : suspend (Throwable) -> Boolean {

    /**
     * The throwable is never inspected, so every error yields true.
     */
    override suspend fun invoke(error: Throwable): Boolean {
        return true
    }
}

/*
 * Serves both as the DeepRecursiveScope that recursive code calls into and as the Continuation
 * that receives each result. Each callRecursive records the pending argument and where to resume,
 * then suspends, so the recursion state lives in these fields rather than on the thread stack.
 * resumeWith leaves continuation null and stores the result.
 */
package unnamed

import kotlin.DeepRecursiveFunction
import kotlin.DeepRecursiveKt
import kotlin.DeepRecursiveScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DeepRecursiveCallScope<T, R> (
    var argument: Any?,
    var block: suspend DeepRecursiveScope<*, *>.(Any?) -> Any?
) : DeepRecursiveScope<T, R>(null), Continuation<R> {

    @Suppress("UNCHECKED_CAST")
    var continuation: Continuation<Any?>? = this as Continuation<Any?>
    var result: Result<Any?> = Result.success(DeepRecursiveKt.a)

    override val context: CoroutineContext get() = EmptyCoroutineContext

    @Suppress("UNCHECKED_CAST")
    override suspend fun callRecursive(argument: T): R {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            continuation = uCont as Continuation<Any?>
            this.argument = argument
            COROUTINE_SUSPENDED
        } as R
    }

    override fun resumeWith(result: Result<R>) {
        continuation = null
        this.result = result
    }

    override suspend fun <U : Any?, S : Any?> callRecursive(
        function: DeepRecursiveFunction<U, S>,
        argument: U
    ): S = suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldBlock = block
        val otherBlock = function.block
        @Suppress("UNCHECKED_CAST")
        if (otherBlock == oldBlock) {
            continuation = uCont as Continuation<Any?>
        } else {
            block = otherBlock as suspend DeepRecursiveScope<*, *>.(Any?) -> Any?
            // Switches back to the calling function's block once the other function has completed
            continuation = Continuation(EmptyCoroutineContext) {
                block = oldBlock
                continuation = uCont as Continuation<Any?>
                result = it
            }
        }
        // The argument is stored last, after block and continuation are in place for the next
        // step.
        this.argument = argument as Any?
        COROUTINE_SUSPENDED
    } as S
}

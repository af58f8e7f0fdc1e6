package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.FlowKt__LimitKt

class FlowLimitContinuation<T>(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var state = 0
    var result: Any? = null
    var collector: FlowCollector<T>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Kept so the resumed function can read the value it was suspended for.
        this.result = result
        // Flags the continuation as resumed so the suspended call continues from its saved state
        this.state = this.state or Int.MIN_VALUE
        // Re-enters the suspending function with this continuation so it continues from state.
        return FlowKt__LimitKt.a(null, null, this)
    }
}

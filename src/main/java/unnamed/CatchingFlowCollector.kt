package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Records a failure thrown while emitting downstream before rethrowing it.
class CatchingFlowCollector<T>(
    val delegate: FlowCollector<T>,
    val failure: Ref.ObjectRef<Throwable>
) : FlowCollector<T> {

    /**
     * The failure is recorded in the shared ref before rethrowing, so its holder can tell that
     * emitting downstream failed.
     */
    override suspend fun emit(value: T) {
        try {
            delegate.emit(value)
        } catch (e: Throwable) {
            failure.element = e
            throw e
        }
    }
}

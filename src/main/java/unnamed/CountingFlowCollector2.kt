/*
 * Counts the emitted values that satisfy the suspending predicate into a shared mutable integer
 * reference.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

public class CountingFlowCollector2<T>(private val predicate: suspend (T) -> Boolean, private val counter: Ref.IntRef) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            counter.element++
        }
    }
}

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values while [transform] returns true; once it returns false, that value and every
 * later one are passed to [downstream].
 */
class DistinctUntilChangedCollector<T>(
    private val emittedFlag: Ref.BooleanRef,
    private val downstream: FlowCollector<T>,
    private val transform: suspend (T) -> Boolean
) :
    FlowCollector<T> {
    /**
     * emittedFlag is shared and only flips to true. After that, transform is never called again,
     * so it sees only the leading values.
     */
    override suspend fun emit(value: T) {
         if(emittedFlag.element) {
             downstream.emit(value)
         }else{
             val isSame = transform(value)
             if(isSame) return
             else{
                 emittedFlag.element = true
                 downstream.emit(value)
             }
         }
    }
}

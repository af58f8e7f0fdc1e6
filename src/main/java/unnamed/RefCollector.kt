/*
 * Overwrites target with each emitted value, so it holds the last value after collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class RefCollector<T>(val target: Ref.ObjectRef<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        target.element = value
    }
}

/*
 * Debounces a flow, choosing a separate timeout for each value. A producer coroutine started in
 * scope sends upstream values into a channel, with null wrapped as NULL. The loop keeps only the
 * newest pending value. Each select either emits that value when its timeout elapses or replaces
 * it with a newer one. A zero timeout emits at once. When the channel closes normally, any pending
 * value is emitted and the loop ends; an upstream exception is rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlin.jvm.internal.Ref

class FlowDebouncer(
    val timeoutSelector: (Any?) -> Long,
    val source: Flow<Any?>
) {

    suspend operator fun invoke(scope: CoroutineScope, collector: FlowCollector<Any?>) {
        val channel = scope.produce<Any?> {
            source.collect(ChannelSender(this))
        }
        // Pending upstream value: null when nothing is pending, DONE once upstream has finished
        val lastValue = Ref.ObjectRef<Any?>()
        var lastTimeout: Ref.LongRef? = null
        // Set after an immediate (zero timeout) emission so the next pass clears the value and selects
        var once = false

        while (true) {
            val timeout: Ref.LongRef
            if (once) {
                lastValue.element = null
                timeout = lastTimeout!!
                once = false
            } else {
                if (lastValue.element === DONE) {
                    break
                }

                timeout = Ref.LongRef()

                if (lastValue.element != null) {
                    // The selector sees the unwrapped value; if it returns 500, the value is
                    // emitted only when no newer value arrives within 500 ms.
                    timeout.element =
                        timeoutSelector(if (lastValue.element === NULL) null else lastValue.element)
                    if (timeout.element < 0) {
                        throw IllegalArgumentException("Debounce timeout should not be negative")
                    }

                    // Emitted without waiting; on the next pass the pending value is cleared, so
                    // the select registers only the receive clause.
                    if (timeout.element == 0L) {
                        collector.emit(if (lastValue.element === NULL) null else lastValue.element)
                        lastTimeout = timeout
                        once = true
                        continue
                    }
                }

            }

            select<Unit> {
                if (lastValue.element != null) {
                    onTimeout(timeout.element) {
                        collector.emit(if (lastValue.element === NULL) null else lastValue.element)
                        lastValue.element = null
                    }
                }

                // A normal close emits the pending value once and sets DONE, which breaks the loop
                // on the next pass.
                channel.onReceiveCatching { result ->
                    if (result.isFailure) {
                        val exception = result.exceptionOrNull()
                        if (exception != null) throw exception
                        if (lastValue.element != null) {
                            collector.emit(if (lastValue.element === NULL) null else lastValue.element)
                        }
                        lastValue.element = DONE
                    } else {
                        lastValue.element = result.getOrThrow()
                    }
                }
            }
        }
    }

    private class ChannelSender(val scope: ProducerScope<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The loop uses null to mean nothing pending, so a real null travels as NULL and is
            // unwrapped before emitting.
            scope.send(value ?: NULL)
        }
    }
}

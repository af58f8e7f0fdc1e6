package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Emits the result of [transform] for every value it receives. */
class FlowMapper(
    private val transform: suspend (Any?) -> Any?
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    /**
     * Runs transform once per value, then suspends until the collector has accepted the result.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(transform(value))
    }
}

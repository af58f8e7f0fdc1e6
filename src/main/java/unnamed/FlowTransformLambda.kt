package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits the transform of the first two combined values
class FlowTransformLambda(val transform: suspend (Any?, Any?) -> Any?) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>, fls: Array<Any?>) {
        // Only the first two values are used; fewer than two throws.
        val first = fls[0]
        val second = fls[1]
        flowCollector.emit(transform(first, second))
    }

}

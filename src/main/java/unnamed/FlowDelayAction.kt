package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Flow action that only waits for the given time before continuing
fun FlowDelayAction(millis: Long): suspend FlowCollector<*>.() -> Unit = {
    delay(millis)
}

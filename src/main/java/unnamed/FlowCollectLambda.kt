/*
 * Private suspending helper that runs the flow to completion and discards every emitted value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

private suspend fun FlowCollectLambda(invoke: Flow<Any?>) {

    invoke.collect()

}

/*
 * Builds distinct-until-changed flows from a key selector and an equivalence test, and exposes
 * shared identity and equality lambdas for callers.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

internal object FlowDistincts {

    @JvmField
    val identityMapper: IdentityLambda = IdentityLambda.INSTANCE

    @JvmField
    val equalityComparer: EqualityLambda = EqualityLambda.INSTANCE

    @JvmStatic
    fun <T : Any?> distinctUntilChanged(flow: Flow<T>, keySelector: Function1<T, Any?>, areEquivalent: Function2<Any?, Any?, Boolean>): Flow<T> {
        if (flow is DistinctUntilChangedFlow<*>) {
            val distinctFlow = flow
            // Both functions are compared by reference, so rewrapping with the same two objects
            // returns the flow as is instead of stacking another layer.
            if (distinctFlow.keySelector === keySelector && distinctFlow.areEquivalent === areEquivalent) {
                return flow
            }
        }
        return DistinctUntilChangedFlow<T>(flow, keySelector, areEquivalent)
    }
}

/*
 * Fold step that turns true once any visited coroutine context element is a
 * CopyableThreadContextElement.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

object ContextElementFilter : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(previous: Boolean, next: CoroutineContext.Element): Boolean =
        previous || next is CopyableThreadContextElement<*>
}

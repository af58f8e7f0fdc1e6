package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class LazilySharingStarted internal constructor() : SharingStarted {
    // Emits START once, on the first subscriber, and never stops afterwards
    public override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        flow {
            // This flag is local to each collection of the returned flow, so each collector gets
            // its own single START.
            var started = false
            subscriptionCount
                .collect { count ->
                    if (count > 0 && !started) {
                        started = true
                        emit(SharingCommand.START)
                    }
                }
        }

    /**
     * This is the text that toString returns for the lazily started strategy.
     */
    public override fun toString(): String = "SharingStarted.Lazily"
}

/*
 * Converts a value to a Duration with the given converter, then into delay milliseconds.
 */
package unnamed

import kotlin.time.Duration
import kotlinx.coroutines.toDelayMillis

class DelayMillisMapper : (Any) -> Long {

	private val converter: (Any) -> Duration

	constructor(converter: (Any) -> Duration) {
		this.converter = converter
	}
	override fun invoke(p1: Any): Long {
		return converter(p1).toDelayMillis()
	}
}

/*
 * Computes a value once using double-checked locking. After the value is set, reads go through the
 * volatile _value without locking. Only the first thread to take lock runs initializer, and a null
 * lock means the instance itself is locked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlin.InitializedLazyImpl
import kotlin.Lazy
import kotlin.UNINITIALIZED_VALUE

class SynchronizedLazy<T>(lock: Any?, initializer: () -> T) : Lazy<T>, Serializable {
    var initializer: (() -> T)? = initializer

    @Volatile var _value: Any? = UNINITIALIZED_VALUE
    val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // The value is checked again under the lock because another thread may have stored it
            // in the meantime; if initializer throws, _value stays unset and the next read
            // retries.
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping initializer lets whatever it captured be released.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization writes an already initialized lazy, so serializing this object forces the
     * value to be computed.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}

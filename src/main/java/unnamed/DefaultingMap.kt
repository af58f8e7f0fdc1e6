/*
 * Wraps a read-only map so that lookups can fall back to a computed value. getOrCompute returns
 * the stored value or calls default with the key. Every other member, including equality and
 * hashing, delegates to the wrapped map.
 */
package unnamed

class DefaultingMap<K, V>(
    private val map: Map<K, V>,
    private val default: (key: K) -> V,
) : ExtendedMap<K, V> {
    /**
     * The computed default is never stored, so each miss calls default again.
     */
    override fun getOrCompute(key: K): V =
        map.getOrElse(key) { default(key) }

    override fun containsKey(key: K) =
        map.containsKey(key)

    override fun containsValue(value: V) =
        map.containsValue(value)

    override fun get(key: K) =
        map[key]

    override val entries: Set<Map.Entry<K, V>>
        get() = map.entries

    override fun equals(other: Any?) =
        map.equals(other)

    override fun hashCode() =
        map.hashCode()

    override fun isEmpty() =
        map.isEmpty()

    override val keys: Set<K>
        get() = map.keys

    override val size: Int
        get() = map.size

    override fun toString() =
        map.toString()

    override val values: Collection<V>
        get() = map.values

    override fun getMap() =
        map
}

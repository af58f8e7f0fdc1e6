/*
 * Wraps a mutable map so that lookup falls back to a default function for absent keys, while all
 * other map members, equality and hashing go straight to the wrapped map.
 */
package unnamed

internal class DefaultValueMap<K, V>(override val map: MutableMap<K, V?>, private val defaultFunction: (K) -> V?) :
    ExtendedMap<K, V?>, MutableMap<K, V?> {

    override fun lookup(key: K): V? {
        // A stored non-null value wins. An absent key calls defaultFunction without storing the
        // result, and a key present with null returns null. With map {a=1, b=null}, lookup(a) is
        // 1, lookup(b) is null and lookup(c) is defaultFunction(c).
        return map[key] ?: if (key !in map) {
            defaultFunction(key)
        } else {
            map[key]
        }
    }

    override val size: Int
        get() = map.size

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun containsKey(key: K): Boolean = map.containsKey(key)

    override fun containsValue(value: V?): Boolean = map.containsValue(value)

    /**
     * Plain get ignores the default function; only lookup applies it.
     */
    override fun get(key: K): V? = map[key]

    override fun put(key: K, value: V?): V? = map.put(key, value)

    override fun remove(key: K): V? = map.remove(key)

    override fun putAll(from: Map<out K, V?>) = map.putAll(from)

    override fun clear() = map.clear()

    override val keys: MutableSet<K>
        get() = map.keys

    override val values: MutableCollection<V?>
        get() = map.values

    override val entries: MutableSet<MutableMap.MutableEntry<K, V?>>
        get() = map.entries

    override fun toString() = map.toString()

    override fun equals(other: Any?) = map == other

    override fun hashCode() = map.hashCode()
}

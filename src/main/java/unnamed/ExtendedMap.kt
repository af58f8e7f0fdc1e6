/*
 * Describes a map that also exposes an underlying map and a lookup returning V.
 */
package unnamed

interface ExtendedMap<K, V>: Map<K, V> {
    val map: Map<K, V>
    fun lookup(key: K): V
}

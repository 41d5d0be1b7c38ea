package app.cache

/**
 * An entry of GroupedLinkedMap's circular list: the values kept under [key]. A new node links to
 * itself, so a lone head is an empty list.
 */
class Node<K, V>(@JvmField val key: K?) {
    @JvmField
    var list: MutableList<V>? = null

    @JvmField
    var next: Node<K, V> = this

    @JvmField
    var prev: Node<K, V> = this
}

/*
 * Keeps a sentinel head node and a key index; toString walks the chain until it returns to head,
 * printing each key with its list size.
 */
package app.cache

class GroupedLinkedMap<K, V> {
  private val head = Node<K, V>(null)
  private val index = HashMap<K, Node<K, V>>()

  override fun toString(): String {
    val sb = StringBuilder("GroupedLinkedMap( ")
    var isStarted = false
    var current = head.next
    while (current != head) {
      isStarted = true
      sb.append('{')
      sb.append(current.key)
      sb.append(':')
      sb.append(current.list?.size ?: 0)
      sb.append("}, ")
      current = current.next
    }
    if (isStarted) {
      // Removes the trailing ", " left by the last entry.
      sb.delete(sb.length - 2, sb.length)
    }
    return sb.append(" )").toString()
  }
}

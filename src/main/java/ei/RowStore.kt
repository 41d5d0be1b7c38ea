package ei

import android.content.ContentValues

/**
 * A store of rows by table ([insert] adds one), made for a [kind] of pipeline slot; a copy starts with
 * the rows of the store it copies.
 */
class RowStore(@JvmField val kind: Int) {
    @JvmField
    val rows = LinkedHashMap<String, MutableList<ContentValues>>()

    constructor(other: RowStore) : this(other.kind) {
        other.rows.forEach { (table, list) -> rows[table] = list.mapTo(ArrayList()) { ContentValues(it) } }
    }

    fun insert(table: String, values: ContentValues): Long {
        val list = rows.getOrPut(table) { ArrayList() }
        list.add(ContentValues(values))
        return list.size.toLong()
    }
}

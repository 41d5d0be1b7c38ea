package adapters

/** One adapter inside a ConcatAdapter, with the number of items it contributes. */
class AdapterWrapper(@JvmField val adapter: RecyclerViewAdapter) {
    val itemCount: Int
        get() = adapter.itemCount
}

// Stand-in for a kotlinx.coroutines flow internal (its marker symbols, which the library keeps to
// itself) that app.combine.CombineLatestCollector uses: [c] marks a slot that has no value yet.
package app.combine

object b_2 {
    @JvmField val c: Any = Any()
}

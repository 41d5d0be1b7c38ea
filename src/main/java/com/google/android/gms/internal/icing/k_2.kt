package com.google.android.gms.internal.icing

// The source a floating-button screenshot is taken for (the controller and its target); kind tells
// its users apart.
class k_2(val controller: Any?, val target: Any?, val kind: Int) {
    constructor(kind: Int) : this(null, null, kind)

    /** The settings source's values only ([a], [b]). */
    constructor() : this(null, null, 0)

    /** The values a settings source reads with: its context (a) and its store (b). */
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    /** The view's info with its text put through [names] (a text the map holds is replaced by its value). */
    fun h(
        viewInfo: com.heapanalytics.android.internal.EventProtos.ViewInfo,
        names: Map<*, *>
    ): com.heapanalytics.android.internal.EventProtos.ViewInfo {
        val mapped = names[viewInfo.text] as String? ?: return viewInfo
        return viewInfo.toBuilder().setText(mapped).build()
    }
}

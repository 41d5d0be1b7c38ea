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
}

package com.google.android.gms.internal.icing

// The source a floating-button screenshot is taken for (the controller and its target); kind tells
// its users apart.
class k_2(val controller: Any?, val target: Any?, val kind: Int) {
    constructor(kind: Int) : this(null, null, kind)
}

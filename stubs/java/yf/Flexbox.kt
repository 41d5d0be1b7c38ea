package yf

import com.google.android.flexbox.FlexboxLayoutManager

/*
 * Obfuscated names of flexbox's recycler-view layout parameters and saved state, as ParcelCreator
 * reads them from a parcel. g_2 is the real FlexboxLayoutManager.LayoutParams under the short
 * names the reader sets; i_2 stands in for the manager's saved state, which is not public.
 */
class g_2(width: Int, height: Int) : FlexboxLayoutManager.LayoutParams(width, height) {
    var e: Float
        get() = flexGrow
        set(value) { flexGrow = value }
    var f: Float
        get() = flexShrink
        set(value) { flexShrink = value }
    var g: Int
        get() = alignSelf
        set(value) { alignSelf = value }
    var h: Float
        get() = flexBasisPercent
        set(value) { flexBasisPercent = value }
    var i: Int
        get() = minWidth
        set(value) { minWidth = value }
    var j: Int
        get() = minHeight
        set(value) { minHeight = value }
    var k: Int
        get() = maxWidth
        set(value) { maxWidth = value }
    var l: Int
        get() = maxHeight
        set(value) { maxHeight = value }
    var m: Boolean
        get() = isWrapBefore
        set(value) { isWrapBefore = value }
}

// The layout manager's saved anchor: its adapter position (a) and offset (b).
class i_2 {
    var a = 0
    var b = 0
}

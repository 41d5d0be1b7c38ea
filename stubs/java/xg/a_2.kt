package xg

/**
 * Stand-in for an obfuscated Material saved state (a badge's) that ParcelCreator fills from a
 * parcel: colours, alpha, number, text and offsets under their short names.
 */
class a_2 {
    var a = 0
    var b = 0
    var c = 0
    var d = 0
    var e = 0
    var f: String? = null
    var g = 0
    var h = 0
    var i = 0
    var j = false
    var k = 0
    var l = 0
    var m = 0
    var n = 0
}

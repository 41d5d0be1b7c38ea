package yf

/*
 * Obfuscated name of flexbox's recycler-view saved state, as ParcelCreator reads it from a parcel:
 * i_2 stands in for the manager's saved state, which is not public.
 */
// The layout manager's saved anchor: its adapter position (a) and offset (b).
class i_2 {
    var a = 0
    var b = 0
}

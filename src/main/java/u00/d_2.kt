package u00

// A drive-SDK enum that ParcelCreator reads back by its constant's name; no constant of it is named
// anywhere in the code.
enum class d_2

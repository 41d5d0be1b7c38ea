package el

import android.os.Parcel

/** Stand-in for an obfuscated library parcel that ParcelCreator reads: the parcel's string payload. */
class a_2(source: Parcel) {
    val value: String? = source.readString()
}

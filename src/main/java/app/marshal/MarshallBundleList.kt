package app.marshal

import android.os.Bundle
import android.os.Parcel

/** Writes cue bundles and their duration into one parcel and returns its bytes. */
object MarshallBundleList {
    @JvmStatic
    fun marshallBundleList(cues: List<*>, durationUs: Long): ByteArray {
        val parcel = Parcel.obtain()
        try {
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", ArrayList(cues.map { it as Bundle }))
            bundle.putLong("d", durationUs)
            parcel.writeBundle(bundle)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }
}

package crashdata

import com.google.gson.Gson

/** How crash reports are written: as JSON. */
object ReportEncoding {
    @JvmField
    val encoder = Gson()
}

// Stand-in for LaunchDarkly's JSON helpers (the LaunchDarkly client is not served here): the Gson
// instance its events are written with.
package app.json

import com.google.gson.Gson

object JsonSupport {
    @JvmField
    val gson: Gson = Gson()
}

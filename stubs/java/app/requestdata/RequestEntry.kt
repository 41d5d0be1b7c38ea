// Stand-in for media3 DASH's base url entry (media3-exoplayer-dash is not on this build's class path).
package app.requestdata

class RequestEntry(@JvmField val url: String)

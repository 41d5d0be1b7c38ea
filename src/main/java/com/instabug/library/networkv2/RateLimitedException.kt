package com.instabug.library.networkv2

/** The server refused a request for the next [b] seconds (HTTP 429). */
class RateLimitedException(@JvmField val b: Int) : Exception("Rate limited for $b seconds")

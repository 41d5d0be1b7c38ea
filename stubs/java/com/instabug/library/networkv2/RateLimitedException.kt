package com.instabug.library.networkv2

/**
 * Stand-in for the bug SDK's rate-limit error (that SDK isn't served): the report server answered
 * 429; [b] is the limit period in seconds the server gave.
 */
class RateLimitedException(@JvmField val b: Int) : Exception("Rate limited for $b seconds")

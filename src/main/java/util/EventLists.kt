package util

import com.gallevo.sdk.data.Event

/** A filtered view of events as the list an accident summary keeps. */
fun List<Event>.toEventList(): List<Event> = ArrayList(this)

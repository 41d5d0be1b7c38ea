package network

/** A call as its listener sees it, with the call that does the work ([delegate]). */
class RealCall(@JvmField val delegate: retrofit2.Call<*>)

package network

/** A call whose listener is told on another thread (the callback executor). */
class CallWrapper(@JvmField val call: RealCall, @JvmField val listener: ResponseListener?)

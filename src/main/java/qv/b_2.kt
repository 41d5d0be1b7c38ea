package qv

/** Hears that the screen recording stopped with an error. */
interface b_2 {
    fun a(throwable: Throwable)
}

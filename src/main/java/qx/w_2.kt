package qx

import et.a_2
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/** The sessions' files, looked up by key. */
class w_2 {
    @JvmField val files: MutableMap<a_2, x_2> = HashMap()

    fun a(key: a_2): Future<x_2?> = CompletableFuture.completedFuture(synchronized(files) { files[key] })
}

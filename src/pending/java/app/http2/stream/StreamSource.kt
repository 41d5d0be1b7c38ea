/*
 * Reads one HTTP/2 stream's incoming data. read copies from readBuffer under the stream's monitor,
 * calls waitForIo and retries while the stream is open and empty, and returns -1 at the end or
 * throws the stream's error. Bytes read are credited back to the connection on every read, and to
 * the stream in batches. close discards unread bytes and credits them too.
 */
package app.http2.stream

import app.bytes.Buffer
import app.bytes.RawSource
import app.bytes.Timeout
import java.io.IOException
import okhttp3.internal.http2.StreamResetException

class StreamSource(
  val stream: Http2Stream,
  val bytesLimit: Long,
  var finished: Boolean
) : RawSource {

  val receiveBuffer = Buffer()

  /**
   * Read calls are satisfied by this buffer.
   * */
  val readBuffer = Buffer()
  var closed = false

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    while (true) {
      var errorExceptionToDeliver: IOException? = null
      var readBytesDelivered = -1L
      var tryAgain = false
      synchronized(stream) {
        stream.readTimeout.enter()
        try {
          // A stream error only counts while finished is false. After that, buffered data is still
          // drained and then -1 is returned.
          if (stream.errorCode != null && !finished) {
            errorExceptionToDeliver = stream.errorException
                ?: StreamResetException(stream.errorCode!!)
          }

          // stream被关闭了
          if (closed) throw IOException("stream closed")

          if (readBuffer.size > 0L) {
            readBytesDelivered = readBuffer.read(sink, minOf(byteCount, readBuffer.size))
            stream.readBytesTotal += readBytesDelivered

            val unacknowledgedBytesRead = stream.readBytesTotal - stream.readBytesAcknowledged
            // Grants more window once unread-but-unacknowledged bytes reach half the initial
            // window this side advertised, e.g. 32767 of 65535.
            if (errorExceptionToDeliver == null &&
              unacknowledgedBytesRead >= stream.connection.okHttpSettings.initialWindowSize / 2) {
              stream.connection.writeWindowUpdateLater(stream.id, unacknowledgedBytesRead)
              stream.readBytesAcknowledged = stream.readBytesTotal
            }
          } else if (!finished && errorExceptionToDeliver == null) {
            // 等待数据
            stream.waitForIo()
            // Loops back to recheck every condition after the wait, entering the read timeout
            // again.
            tryAgain = true
          } else {
            // 返回-1表示stream读取结束(這時候不再等待数据了)
            readBytesDelivered = -1L
          }
        } finally {
          stream.readTimeout.exit()
        }
      }
      if (tryAgain) continue
      // Bytes are returned even when an error is pending. The error surfaces on a later read, once
      // readBuffer is empty.
      if (readBytesDelivered != -1L) {
        // The connection window is returned outside the lock.
        stream.connection.updateConnectionFlowControl(readBytesDelivered)
        return readBytesDelivered
      }

      if (errorExceptionToDeliver != null) throw errorExceptionToDeliver!!

      return -1L // This source is exhausted.
    }
  }

  override fun timeout(): Timeout = stream.readTimeout

  override fun close() {
    val bytesDiscarded: Long
    synchronized(stream) {
      closed = true
      bytesDiscarded = readBuffer.size
      readBuffer.clear()
      @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
      (stream as java.lang.Object).notifyAll()
    }
    if (bytesDiscarded > 0L) {
      // Discarded bytes were never read, so their connection window is returned here instead.
      stream.connection.updateConnectionFlowControl(bytesDiscarded)
    }
    stream.finishIfNeeded()
  }
}

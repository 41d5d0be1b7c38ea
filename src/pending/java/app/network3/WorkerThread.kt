/*
 * A thread whose behaviour is fixed by the constructor used: state picks the mode, and payload
 * holds that mode's object. Mode 0 calls decodeNext until it returns false. Mode 1 waits on this
 * thread's own monitor and, on each wake, reports connectivity to LifecycleCallbacks until
 * keepRunning is false. Mode 2 renames the thread from a ThreadNamer and then runs the given
 * Runnable.
 */
package app.network3

import android.net.NetworkInfo
import agent.FeatureFlags
import agent.LifecycleCallbacks
import app.executor.ThreadNamer
import connectivity.NetworkMonitor
import app.brilaro.Logger2 as DebugLogger

class WorkerThread : Thread {
  // 0: decoder loop, 1: network state sender loop, 2: named runnable
  private var state = 2
  private val payload: Any

  constructor(callbacks: LifecycleCallbacks) : super("dtxEventSenderThread") {
    state = 1
    payload = callbacks
    if (FeatureFlags.debugLogging) {
    }
  }

  /**
   * variant is ignored, so this behaves like the one-argument constructor.
   */
  constructor(callbacks: LifecycleCallbacks, variant: Int) : this(callbacks)

  constructor(namer: ThreadNamer, runnable: Runnable) : super(runnable) {
    state = 2
    payload = namer
  }

  constructor(player: BaseFragment) : super("ExoPlayer:SimpleDecoder") {
    state = 0
    payload = player
  }

  override fun interrupt() {
    if (state == 2) {
      super.interrupt()
    } else {
      super.interrupt()
    }
  }

  override fun run() {
    if (state == 0) {
      val decoder: BaseFragment = payload as BaseFragment
      try {
        while (decoder.decodeNext()) {
          // Do nothing.
        }
      } catch (e: InterruptedException) {
        // An interrupt while decoding is rethrown unchecked and ends the thread.
        throw IllegalStateException(e)
      }
    } else if (state == 1) {
      (payload as LifecycleCallbacks).keepRunning = true
      try {
        // After each wake this takes the payload's keepRunning value. A false value stops the loop
        // once that pass has sent its report.
        var keepRunning = false
        do {
          val callbacks = synchronized(this) {
            // If keepRunning is already false, run returns without waiting.
            if (!(payload as LifecycleCallbacks).keepRunning) {
              return
            }
            (this as java.lang.Object).wait()
            val current = payload as LifecycleCallbacks
            keepRunning = current.keepRunning
            current
          }

          val networkInfo: NetworkInfo? = NetworkMonitor.getInstance().activeNetworkInfo()
          // A null NetworkInfo counts as disconnected.
          val isConnected: Boolean =
            networkInfo != null && (networkInfo.isAvailable || networkInfo.isConnected)
          if (!isConnected && FeatureFlags.debugLogging) {
            DebugLogger.log(NetworkMonitor.LOG_TAG, "Network connection is not available")
          }
          // The notification is sent outside the synchronized block.
          LifecycleCallbacks.notifyNetworkState(callbacks, isConnected)
        } while (keepRunning)
      } catch (e: InterruptedException) {
        // Let interruption cancel the thread
      } catch (e: Exception) {
        if (FeatureFlags.debugLogging) {
          DebugLogger.logError(LifecycleCallbacks.LOG_TAG, e.message, e)
        }
      }
    } else { // state == 2
      val namer: ThreadNamer = payload as ThreadNamer
      val name: String = namer.name
      // For example, name "pool" with count 3 gives "IBG-pool-3", and count becomes 4.
      setName("IBG-$name-${namer.count}")
      namer.count++
      super.run()
    }
  }
}

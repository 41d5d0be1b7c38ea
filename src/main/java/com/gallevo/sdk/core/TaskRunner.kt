/*
 * A Runnable that picks one of three jobs by kind and runs it on target, which must hold the type
 * that job casts to. Kind 0 hands a PauseTrackingInfo to the event recorder. Kind 1 compares the
 * stored snapshot of o10.h_2 items with the current set, sends an event when they differ, then
 * replaces the snapshot. Any other kind removes a posted callback and resets a field to UNKNOWN.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.data.PauseTrackingInfo

class TaskRunner(@JvmField val target : Any?, @JvmField val kind : Int) : Runnable {

  /**
   * Any kind other than 0 or 1, negatives included, goes to runTaskTwo.
   */
  override fun run() = when(kind){
      0 -> runTaskZero()
      1 -> runTaskOne()
      else -> runTaskTwo()
  }

  private fun runTaskTwo() {
      val pendingState = target as s10.b_2
      pendingState.b.removeCallbacks(pendingState.d)
      pendingState.c = d20.g_2.UNKNOWN
  }

  private fun runTaskOne() {
    val fragmentVisibilityListenersState = target as o10.c_2
    try {
      // The whole pass is skipped while this flag is set, so the snapshot is not replaced either.
      if (!i20.b_2.a.get()) {
        val oldHeapSafeSet = fragmentVisibilityListenersState.a(fragmentVisibilityListenersState.c) as List<o10.h_2>
        val newHeapSafeSet = fragmentVisibilityListenersState.a(o10.g_2.f.e) as List<o10.h_2>
        // List.remove drops one match per element. With old {A,B} and new {B,C}, this list ends as
        // [A] and the one below as [C].
        val fragmentBecomeVisible = oldHeapSafeSet.toMutableList()
        for (x in newHeapSafeSet) {
          fragmentBecomeVisible.remove(x)
        }
        val fragmentBecomeInvisible = newHeapSafeSet.toMutableList()
        for (x in oldHeapSafeSet) {
          fragmentBecomeInvisible.remove(x)
        }
        if (fragmentBecomeVisible.isNotEmpty() || fragmentBecomeInvisible.isNotEmpty()) {
          // The names are crossed: new-minus-old ([C] above) goes first to o10.a_2 and
          // old-minus-new ([A]) goes second.
          val becomeVisibleHeapSafeFragments = fragmentBecomeInvisible.map { it.a }
          val becomeInvisibleHeapSafeFragments = fragmentBecomeVisible.map { it.a }
          if (j10.b_2.d.a) {
            val visibilityEvent = o10.a_2(
              becomeVisibleHeapSafeFragments,
              becomeInvisibleHeapSafeFragments,
              uy.c_2.M()
            )
            val scopeProvider = xy.a_2.b

            w10.b_2.a(visibilityEvent, x10.a_2(), re.l_2(scopeProvider, 16))
          }
        }

        if (fragmentVisibilityListenersState.a == o10.b_2.CONFIG_CHANGE_COMPLETED) {
          fragmentVisibilityListenersState.a = o10.b_2.NO_CONFIG_CHANGE_DETECTED
        }
        // A fresh set is filled with the current items, so the next run diffs against this run's
        // state.
        fragmentVisibilityListenersState.c = LinkedHashSet()
        fragmentVisibilityListenersState.c.addAll(o10.g_2.f.e)
      }
    } catch (death: ThreadDeath) {
      // ThreadDeath is rethrown so the thread can still stop. Every other Throwable goes to
      // i20.b_2.b and is not rethrown.
      throw death
    } catch (t: Throwable) {
      i20.b_2.b(t)
    }
  }

  private fun runTaskZero() {
    val mInfo = target as PauseTrackingInfo
    // If either call returns null, nothing is recorded.
    GallevoImpl.getInstance2()?.getEventRecorder()?.onTrackingPaused(mInfo)
  }

}

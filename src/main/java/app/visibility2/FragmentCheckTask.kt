/*
 * Runs one fragment visibility check picked by kind, and skips it while ExceptionManager.disabled
 * is set. Kinds 0 and 1 go through tracker.onFragmentChanged, which queues the node while the
 * tracker is deferring. Kind 2 updates the visible set with isVisibleForTracking, and any other
 * kind uses isFragmentVisible; both skip deferral and ask the notifier for a check only when the
 * set changed. Failures other than ThreadDeath go to ExceptionManager.handleException.
 */
package app.visibility2

import app.errors.ExceptionManager

class FragmentCheckTask(
    private val tracker: FragmentVisibilityTracker,
    private val fragmentNode: FragmentNode,
    private val kind: Int
) : Runnable {
    override fun run() {
        try {
            if (!ExceptionManager.disabled.get()) {
                when (kind) {
                    0, 1 -> tracker.onFragmentChanged(fragmentNode)
                    2 -> if (tracker.updateFragmentSet(
                            fragmentNode,
                            FragmentVisibilityTracker.isVisibleForTracking(
                                fragmentNode
                            )
                        )
                    ) {
                        (tracker.callback as VisibleFragmentNotifier).scheduleVisibilityCheck(
                            tracker.visibleSet
                        )
                    }

                    else -> if (tracker.updateFragmentSet(
                            fragmentNode,
                            FragmentVisibilityTracker.isFragmentVisible(
                                fragmentNode
                            )
                        )
                    ) {
                        (tracker.callback as VisibleFragmentNotifier).scheduleVisibilityCheck(
                            tracker.visibleSet
                        )
                    }
                }
            }
        } catch (death: ThreadDeath) {
            // ThreadDeath is rethrown so that stopping the thread is not swallowed as an ordinary
            // error.
            throw death
        } catch (t: Throwable) {
            ExceptionManager.handleException(t)
        }
    }

}

/*
 * Keeps the set of FragmentInfo values for fragments that are both visible and user-visible, and
 * reacts to lifecycle events delivered as envelopes. When a transition finishes, queued
 * FragmentState entries are drained in order through applyFragmentEvent. Each applied state adds
 * or removes its info, restarts the user tracker's timer when the set changed, and tags the
 * fragment's view with that info.
 */
package app.tracking2;

import android.os.Looper;
import android.view.View;

import app.state3.EventEnvelope;

import com.heapanalytics.android.internal.EventProtos;
import com.onstar.guardian.R;

import java.util.ArrayDeque;
import java.util.HashSet;

// Tracks which fragments are currently active.
public final class FragmentInfoTracker implements com.heapanalytics.android.core.h_2 {
    public static final FragmentInfoTracker instance = new FragmentInfoTracker();

    public final HashSet<EventProtos.FragmentInfo> fragmentInfos;

    public UserTracker userTracker;

    public final TagResolver tagResolver;

    public boolean inTransition;

    /**
     * FIFO of fragment states that are applied only when a transition completes.
     */
    public final ArrayDeque<FragmentState> pendingQueue;

    public FragmentLogger fragmentLogger;

    public boolean inForeground;

    public FragmentInfoTracker() {
        tagResolver = DefaultTagResolver.INSTANCE;
        fragmentInfos = new HashSet<EventProtos.FragmentInfo>();
        userTracker = null;
        fragmentLogger = null;
        Looper.getMainLooper().getQueue();
        pendingQueue = new ArrayDeque<FragmentState>();
        inTransition = false;
        inForeground = false;
    }

    @Override
    public void a(EventEnvelope envelope) {
        // The payload must be an f_2 constant, or this cast throws; constants not listed below
        // leave every flag unchanged.
        com.heapanalytics.android.core.f_2 event = (com.heapanalytics.android.core.f_2) envelope.payload;
        switch (event) {
            case ACTIVITY_TRANSITION_STARTED:
                inTransition = true;
                break;
            case ACTIVITY_TRANSITION_COMPLETED:
                inTransition = false;
                FragmentState fragment;
                // poll returns null once the queue is empty, so every queued state is applied in
                // insertion order and the queue ends empty.
                while ((fragment = pendingQueue.poll()) != null) {
                    applyFragmentEvent(fragment);
                }
                break;
            case APP_BACKGROUNDED:
                inForeground = false;
                break;
            case APP_FOREGROUNDED:
                inForeground = true;
                break;
        }
    }

    public void applyFragmentEvent(FragmentState state) {
        final EventProtos.FragmentInfo info = state.getInfo();
        boolean startedTracking;
        // Both flags must hold; for example, visible but not user-visible removes the info.
        if (state.isFragmentVisible() && state.isUserVisible()) {
            // start tracking the fragment
            startedTracking = this.fragmentInfos.add(info);
        } else {
            // stop tracking the fragment
            startedTracking = this.fragmentInfos.remove(info);
        }
        // The timer restarts only when a tracker is set and the set actually changed, by an add or
        // a removal; re-adding an info that is already tracked changes nothing and skips the
        // restart.
        if (!(this.userTracker == null || !startedTracking)) {
            this.userTracker.restartTimer();
        }
        final View view = state.getView2();
        if (view != null) {
            // The tag is written on both add and remove, so the view carries the latest info for
            // its fragment.
            view.setTag(R.id.heapFragmentInfo, info);
        }

    }

}

/*
 * Abstract view of a fragment in which identity, not current state, decides equality: two states
 * are equal when getFragment returns the same object, and the hash follows that object's hashCode.
 */
package app.tracking2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.heapanalytics.android.internal.EventProtos;

public abstract class FragmentState {
    public abstract Object getFragment();

    public abstract boolean isUserVisible();

    public abstract boolean isFragmentVisible();

    public abstract FragmentActivity getActivity2();

    public abstract View getView2();

    public abstract EventProtos.FragmentInfo getInfo();

    @Override
    public final boolean equals(Object o) {
        // Two states whose fragments are both gone (null) compare equal, which matches the shared
        // hash of 0 below.
        return this == o || ((o instanceof FragmentState) && getFragment() == ((FragmentState) o).getFragment());
    }

    @Override
    public final int hashCode() {
        Object f = getFragment();
        return f != null ? f.hashCode() : 0;
    }
}

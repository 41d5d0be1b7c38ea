/*
 * FragmentState that holds an androidx Fragment through a WeakReference, so tracking a fragment
 * does not keep it alive. Every accessor reads the reference and returns null or false once the
 * fragment has been collected; otherwise it forwards to the Fragment. kind is stored, but every
 * switch sends case 1 and all other values to the same branch, so kind does not change any result.
 */
package app.tracking2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heapanalytics.android.internal.EventProtos;

import java.lang.ref.WeakReference;

public final class WeakFragmentState extends FragmentState {
    /**
     * The garbage collector clears this once nothing else refers to the fragment; equality and
     * hashing in FragmentState then see null.
     */
    public final WeakReference<?> fragmentRef;
    public final int kind;

    public WeakFragmentState(Fragment observed, int kind) {
        this.kind = kind;
        this.fragmentRef = new WeakReference<>(observed);
    }

    @Override
    public final Object getFragment() {
        switch (kind) {
            case 1:
            default: {
                return fragmentRef.get() != null ? fragmentRef.get() : null;
            }
        }
    }

    @Override
    public final boolean isUserVisible() {
        switch (kind) {
            case 1:
            default: {
                // Each method reads the reference once into a local, so the null check and the
                // call use the same object even if collection happens in between.
                Object fragment = fragmentRef.get();
                return fragment != null ? ((Fragment) fragment).getUserVisibleHint() : false;
            }
        }
    }

    @Override
    public final boolean isFragmentVisible() {
        switch (kind) {
            case 1:
            default: {
                Object fragment = fragmentRef.get();
                return fragment != null ? ((Fragment) fragment).isVisible() : false;
            }
        }
    }

    @Override
    public final FragmentActivity getActivity2() {
        switch (kind) {
            case 1:
            default: {
                Object fragment = fragmentRef.get();
                return fragment != null ? ((Fragment) fragment).getActivity() : null;
            }
        }
    }

    @Override
    public final View getView2() {
        switch (kind) {
            case 1:
            default: {
                Object fragment = fragmentRef.get();
                return fragment != null ? ((Fragment) fragment).getView() : null;
            }
        }
    }

    @Override
    public final EventProtos.FragmentInfo getInfo() {
        switch (kind) {
            case 1:
            default: {
                Object fragment = fragmentRef.get();
                if (fragment != null) {
                    EventProtos.FragmentInfo.Builder builder = EventProtos.FragmentInfo.newBuilder();
                    String className = ((Fragment) fragment).getClass().getName();
                    builder.setClassName(className);
                    // The id is the fragment's hashCode, the same value FragmentState.hashCode
                    // uses for this state.
                    int id = ((Fragment) fragment).hashCode();
                    builder.setId(id);
                    return builder.build();
                }
                // A collected fragment yields no info at all, so callers must handle null.
                return null;
            }
        }
    }
}

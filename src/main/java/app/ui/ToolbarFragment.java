/*
 * Fragment base with a fixed toolbar layout. onViewReady wires the right button to action 0 and
 * the left to action 1, inflates the subclass content layout into the stub, calls
 * onContentInflated and then sets the title. Subclasses supply the title, the content layout, the
 * right-button action and any post-inflation work. The close button defaults to a back press.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gm.guardian.util.ActivityInjector;
import com.instabug.library.R;

import views.TextViewUtils;

public abstract class ToolbarFragment<P> extends BaseFragment<P> {

    @Override
    public final int getLayoutId() {
        return R.layout.instabug_fragment_toolbar;
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstances) {
        final ImageButton rightButton = (ImageButton) find(R.id.instabug_btn_toolbar_right);
        if (rightButton != null) {
            rightButton.setOnClickListener(new ToolbarClickListener(this, 0));
        }

        final ImageButton leftButton = (ImageButton) find(R.id.instabug_btn_toolbar_left);
        if (leftButton != null) {
            leftButton.setOnClickListener(new ToolbarClickListener(this, 1));
        }

        // The stub is filled before onContentInflated runs, so subclasses can find their content
        // views there.
        final ViewStub stubView = (ViewStub) find(R.id.instabug_content);
        if (stubView != null) {
            stubView.setLayoutResource(getContentLayoutId());
            stubView.inflate();
        }

        // Called even when the stub was missing, so subclasses cannot assume their content views
        // exist.
        onContentInflated(view);

        String title = getTitle();
        if (rootView != null) {
            final TextView titleView = (TextView) find(R.id.instabug_fragment_title);
            if (titleView != null) {
                TextViewUtils.setText(titleView, title);
            }
        }
    }

    /**
     * Hides the keyboard before going back so it does not stay over the previous screen.
     */
    public void onCloseButtonClicked() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityInjector.hideKeyboard(activity);
            activity.onBackPressed();
        } else {
            // When the fragment is detached it only logs a warning, and the click does nothing.
            Log.w("ToolbarFragment", "onCloseButtonClicked can't be executed due to null getActivity() reference");
        }
    }

    public abstract String getTitle();

    public abstract void onRightButtonClicked();

    public abstract int getContentLayoutId();

    public abstract void onContentInflated(View view);
}

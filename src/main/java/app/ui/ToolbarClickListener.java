/*
 * Routes a toolbar button click to its ToolbarFragment. Action 0 hides the keyboard when the
 * fragment has an activity and then calls onRightButtonClicked. Any other action calls
 * onCloseButtonClicked, which does its own keyboard handling.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import callback.ClickCallback;

import com.gm.guardian.util.ActivityInjector;

import views.TextViewUtils;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final ToolbarFragment fragment;

    public ToolbarClickListener(ToolbarFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TextViewUtils.onViewClicked(view);
        ClickCallback.onClickEnter(view);
        // The finally block pairs onClickExit with onClickEnter even when a fragment handler
        // throws.
        try {
            switch (action) {
                case 0: {
                    final FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        ActivityInjector.hideKeyboard(activity);
                    }
                    fragment.onRightButtonClicked();
                } break;

                default: {
                    fragment.onCloseButtonClicked();
                } break;
            }
        } finally {
            ClickCallback.onClickExit();
        }
    }
}

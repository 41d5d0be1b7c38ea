/*
 * Abstract data-binding base that keeps refresh and call buttons, status and subtitle texts, and a
 * settable HomeViewModel; passing 0 to the superclass reserves no observable local-field slots.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import app.home.HomeViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class RescueTrackerBindingBase extends androidx.databinding.ViewDataBinding {
    public HomeViewModel mViewModel;
    public final MaterialButton mRefreshButton;
    public final TextView mStatusText;
    public final MaterialButton mCallButton;
    public final TextView mSubtitleText;

    public RescueTrackerBindingBase(Object obj, View view, MaterialButton materialButton, TextView textView, MaterialButton materialButton2, TextView textView2) {
        super(obj, view, 0);
        this.mRefreshButton = materialButton;
        this.mStatusText = textView;
        this.mCallButton = materialButton2;
        this.mSubtitleText = textView2;
    }
}

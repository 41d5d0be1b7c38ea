/*
 * Abstract data-binding base that keeps the title text, body text and action button of an inflated
 * layout, plus a settable AddMemberViewModel; passing 1 to the superclass reserves one observable
 * local-field slot for subclasses.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import app.family.AddMemberViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class AbstractBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public AddMemberViewModel mViewModel;
    public final MaterialButton mActionButton;
    public final TextView mBodyText;
    public final TextView mTitleText;

    public AbstractBinding(Object obj, View view, TextView textView, TextView textView2, MaterialButton materialButton) {
        super(obj, view, 1);
        this.mTitleText = textView;
        this.mBodyText = textView2;
        this.mActionButton = materialButton;
    }
}

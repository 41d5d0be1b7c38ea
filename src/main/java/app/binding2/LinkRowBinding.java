/*
 * Holds a container and three labels from a row layout, plus a HomeViewModel slot. Unlike most
 * bindings here it has no bind() or FLAG_COUNT, and its constructor takes the root first and the
 * binding component last.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

public abstract class LinkRowBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public HomeViewModel viewModel;

    public LinkRowBinding(View root, LinearLayout container, TextView firstLabel, TextView secondLabel, TextView thirdLabel, Object bindingComponent) {
        // 0 observed local fields are registered with the base class.
        super(bindingComponent, root, 0);
        this.container = container;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
}

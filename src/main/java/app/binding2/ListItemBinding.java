/*
 * Holds a title and a subtitle text view and a MemberListViewModel slot for a list item, and tells
 * the base class to watch one observable local field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.family.MemberListViewModel;

public abstract class ListItemBinding extends ViewDataBinding {
    public static final int FLAG_COUNT;
    public final TextView titleText;
    public final TextView subtitleText;
    public MemberListViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public ListItemBinding(Object bindingComponent, View root, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, 1);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}

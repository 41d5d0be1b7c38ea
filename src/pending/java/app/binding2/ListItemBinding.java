package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import app.family.MemberListViewModel;

/**
 * Holds a title and a subtitle TextView, stored in argument order. viewModel is a
 * MemberListViewModel, null until assigned.
 */
public abstract class ListItemBinding extends r_2 {
    public static final int FLAG_COUNT;
    public final TextView titleText;
    public final TextView subtitleText;
    public MemberListViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public ListItemBinding(Object bindingComponent, View root, TextView titleText, TextView subtitleText) {
        super(1, root, bindingComponent);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}

/*
 * Abstract binding for a bar of three image buttons (back, edit, delete) with a HomeViewModel
 * reference; it has no static bind() helper.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;

import app.home.HomeViewModel;

public abstract class IconButtonBarBinding extends androidx.databinding.ViewDataBinding
{
    public final ImageButton backButton;
    public final ImageButton deleteButton;
    public final ImageButton editButton;
    public HomeViewModel viewModel;

    public IconButtonBarBinding(final Object o, final View view, final ImageButton backButton, final ImageButton editButton, final ImageButton deleteButton) {
        // Passes 0 observed-field slots.
        super(o, view, 0);
        this.backButton = backButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
    }
}

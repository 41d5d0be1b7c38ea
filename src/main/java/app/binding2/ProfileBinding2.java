/*
 * Holds a form's views: two image views, a name input, name, email and phone labels, address and
 * status text, an edit button and a ConstraintLayout Group, with a LocationDetailsViewModel slot.
 * ProfileTextCallback reads nameInput, addressText and statusText from this binding and writes
 * their text into that view model. The static bind() gets the binding for an inflated root through
 * the data binding library.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.locations.LocationDetailsViewModel;

public abstract class ProfileBinding2 extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static ProfileBinding2 bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int FLAG_COUNT;
    public final ImageView avatarView;
    public final Button editButton;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references together.
     */
    public final Group editGroup;
    public final EditText nameInput;
    public final ImageView photoView;
    public final TextView nameLabel;
    public final TextView emailLabel;
    public final TextView phoneLabel;
    public final TextView addressText;
    public final TextView statusText;
    public LocationDetailsViewModel viewModel;

    static {
        FLAG_COUNT = 0;
    }

    public ProfileBinding2(Object bindingComponent, View root, ImageView avatarView, EditText nameInput, ImageView photoView, TextView nameLabel, TextView emailLabel, TextView phoneLabel, TextView addressText, TextView statusText, Button editButton, Group editGroup) {
        // 5 observable local fields can be watched for this layout.
        super(bindingComponent, root, 5);
        this.avatarView = avatarView;
        this.nameInput = nameInput;
        this.photoView = photoView;
        this.nameLabel = nameLabel;
        this.emailLabel = emailLabel;
        this.phoneLabel = phoneLabel;
        this.addressText = addressText;
        this.statusText = statusText;
        this.editButton = editButton;
        this.editGroup = editGroup;
    }
}

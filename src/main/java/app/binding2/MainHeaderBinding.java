/*
 * Abstract binding holder for a header that shows profile, avatar and badge images alongside name,
 * email and status texts. It also holds the MainViewModel that a subclass binds these views from.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gm.guardian.ui.MainViewModel;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainHeaderBinding extends ViewDataBinding {
    public final ShapeableImageView avatarImage;
    public final ImageView badgeImage;
    public final TextView emailText;
    public final TextView nameText;
    public final ImageView profileImage;
    public final TextView statusText;
    public MainViewModel viewModel;

    public MainHeaderBinding(Object bindingComponent, View root, ImageView profileImage, ShapeableImageView avatarImage, ImageView badgeImage, TextView emailText, TextView nameText, TextView statusText) {
        // Reserves five observable slots for a subclass to register observables in. The
        // constructor itself only stores the views.
        super(bindingComponent, root, 5);
        this.profileImage = profileImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.emailText = emailText;
        this.nameText = nameText;
        this.statusText = statusText;
    }
}

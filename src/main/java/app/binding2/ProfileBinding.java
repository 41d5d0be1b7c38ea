/*
 * Abstract binding base that stores four image views, a scroll view, six text views and the view
 * model that ProfileBindingImpl reads on each pass. The subclass picks each view out of its mapped
 * bindings array and passes it here by position.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.guardian.ui.profile.ProfileViewModel;

public abstract class ProfileBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final ImageView imageAddressCheck;
    public final ImageView imageAddressEdit;
    public final ImageView imageEditName;
    public final ImageView imageNumberEdit;
    public final ScrollView scrollContainer;
    public final TextView textAddress;
    public final TextView textBadge;
    public final TextView textFirstName;
    public final TextView textLastName;
    public final TextView textMobile;
    public final TextView textUsername;

    /**
     * Read once at the start of each ProfileBindingImpl.executeBindings() and onIndexSelected()
     * call; when null, bound values fall back to null, 0 or false and clicks do nothing.
     */
    public ProfileViewModel viewModel;

    public ProfileBinding(final Object bindingComponent, final View view, final ImageView imageView,
                          final ImageView imageView1, final ImageView imageView2, final ImageView imageView3,
                          final ScrollView scrollView, final TextView textView, final TextView textView1,
                          final TextView textView2, final TextView textView3, final TextView textView4,
                          final TextView textView5) {
        // Nine slots match localFieldIds 0 to 8 in ProfileBindingImpl.onFieldChange(): eight
        // observable properties plus the view model.
        super(bindingComponent, view, 9);
        this.imageEditName = imageView;
        this.imageNumberEdit = imageView1;
        this.imageAddressEdit = imageView2;
        this.imageAddressCheck = imageView3;
        this.scrollContainer = scrollView;
        this.textMobile = textView;
        this.textUsername = textView1;
        this.textFirstName = textView2;
        this.textLastName = textView3;
        this.textBadge = textView4;
        this.textAddress = textView5;
    }

}

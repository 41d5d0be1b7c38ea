/*
 * Inverse-binding listener that copies text typed into one of ProfileBindingImpl's text views back
 * into the view model. Index 0 reads textUsername into userInitials, and any other index reads
 * textLastName into userFullName. Nothing is written when the owner's view model or the target
 * field is null.
 */
package app.binding2;

import adapters.TextBindingAdapter;
import com.gm.guardian.ui.profile.ProfileViewModel;

public final class ProfileFieldListener implements androidx.databinding.InverseBindingListener {
    /**
     * Only 0 is tested; 1, which mobileListener uses, and every other value take the default
     * branch.
     */
    public final int index;
    public final ProfileBindingImpl owner;

    public ProfileFieldListener(ProfileBindingImpl owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onChange() {
        android.widget.TextView view;
        switch (index) {
            case 0:
                view = owner.textUsername;
                String textValue = TextBindingAdapter.getTextString(view);
                ProfileViewModel viewModel = owner.viewModel;
                if (viewModel != null) {
                    androidx.databinding.ObservableField initials = viewModel.userInitials;
                    if (initials != null) {
                        initials.set(textValue);
                    }
                }
                break;
            default:
                view = owner.textLastName;
                String textVal = TextBindingAdapter.getTextString(view);
                ProfileViewModel viewModelVal = owner.viewModel;
                if (viewModelVal != null){
                    androidx.databinding.ObservableField fullName = viewModelVal.userFullName;
                    if (fullName != null){
                        fullName.set(textVal);
                    }
                }
                break;
        }
    }
}

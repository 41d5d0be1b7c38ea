/*
 * Copies text from a VerifyCodeBinding's views back into its PhoneNumberInputViewModel, as the
 * listener the data binding library calls on text changes. Id 0 writes mobileNumberInput to the
 * phoneNumber ObservableField, and any other id writes codeText to the countryCodeLabel LiveData.
 */
package app.binding2;

import adapters.TextBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import app.phone.PhoneNumberInputViewModel;

public final class TextBindingCallback implements InverseBindingListener {
    public final int id;
    public final VerifyCodeBinding binding;

    public TextBindingCallback(VerifyCodeBinding binding, int id) {
        this.id = id;
        this.binding = binding;
    }

    @Override // androidx.databinding.InverseBindingListener
    public void onChange() {
        ObservableField phoneNumber;
        androidx.lifecycle.MutableLiveData<String> countryCodeLabel;
        int id = this.id;
        // The field is held as VerifyCodeBinding but read through a FormBinding local, so
        // mobileNumberInput, codeText and viewModel are FormBinding members.
        FormBinding binding = this.binding;
        switch(id) {
            case 0: {
                String s = TextBindingAdapter.getText(binding.mobileNumberInput);
                PhoneNumberInputViewModel phoneNumberInputViewModel = binding.viewModel;
                // Nothing is written when the view model or its target field is null.
                if(phoneNumberInputViewModel != null && (phoneNumberInputViewModel.phoneNumber != null)) {
                    phoneNumber = phoneNumberInputViewModel.phoneNumber;
                    phoneNumber.set(s);
                }
            
                return;
            }
            default: {
                String s1 = TextBindingAdapter.getText(binding.codeText);
                PhoneNumberInputViewModel phoneNumberInputViewModel1 = binding.viewModel;
                if(phoneNumberInputViewModel1 != null && (phoneNumberInputViewModel1.countryCodeLabel != null)) {
                    countryCodeLabel = phoneNumberInputViewModel1.countryCodeLabel;
                    countryCodeLabel.setValue(s1);
                }
            }
        }
    }
}

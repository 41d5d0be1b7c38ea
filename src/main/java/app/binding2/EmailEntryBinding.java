/*
 * Binds an email entry screen for password reset to an EmailEntryViewModel, wiring the email
 * field, two radio buttons, a submit button and a header. Observable changes arrive through
 * onFieldChange(), which only sets bits in pendingFlags. executeBindings() then takes and clears
 * those bits under the lock and pushes only the affected values to the views. Clicks on the button
 * and header come back through onIndexSelected() with the ids 1 and 2 given to the two ClickAction
 * listeners. The constructor ends with invalidateAll(), so the first pass installs the listeners
 * and every value.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.brilaro.CoroutineLauncher;
import app.tasks.AppUtils;
import adapters.TextBindingAdapter;
import password.reset.DefaultPasswordReset;
import password.reset.EmailValidationState;
import password.reset.EmailEntryCoroutine;

import com.gm.guardian.ui.passwordReset.EmailEntryViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.onstar.guardian.R;

public final class EmailEntryBinding extends EmailEntryBinding2 implements IndexCallback {
    /**
     * Maps layout ids that have no binding expressions to slots 7 to 13 of the 14-slot array from
     * mapBindings(). Slots 0 to 6 hold the views passed to the superclass.
     */
    public static final SparseIntArray idToFlagMap;
    /**
     * In executeBindings(), index 0 becomes the email text watcher and indexes 1 and 2 become the listeners for
     * the email and text radio buttons.
     */
    public final EmailEntryBindingListener primaryListener = new EmailEntryBindingListener(this, 0);
    public final EmailEntryBindingListener secondaryListener = new EmailEntryBindingListener(this, 1);
    public final EmailEntryBindingListener tertiaryListener = new EmailEntryBindingListener(this, 2);
    /**
     * All bits start set, then invalidateAll() in the constructor replaces them with 64, the full-rebind bit.
     */
    public long pendingFlags = -1;
    public final ClickAction primaryClickListener;
    public final ClickAction secondaryClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToFlagMap = sparseIntArray;
        sparseIntArray.put(R.id.guideline_start_primary, 7);
        idToFlagMap.put(R.id.guideline_end_primary, 8);
        idToFlagMap.put(R.id.header, 9);
        idToFlagMap.put(R.id.text_enter_email_to_confirm, 10);
        idToFlagMap.put(R.id.view_enter_email, 11);
        idToFlagMap.put(R.id.textinputlayout_email, 12);
        idToFlagMap.put(R.id.rdo_group, 13);
    }

    public EmailEntryBinding(View view) {
        this((Object) null, view, ViewDataBinding.mapBindings(null, view, 14, null, idToFlagMap));
    }

    private EmailEntryBinding(Object bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, (MaterialButton) boundViews[5], (TextView) boundViews[6], (TextInputEditText) boundViews[2], (RadioButton) boundViews[4], (RadioButton) boundViews[3], (ScrollView) boundViews[0], (TextView) boundViews[1]);
        this.button.setTag((Object) null);
        this.header.setTag((Object) null);
        this.inputEmail.setTag((Object) null);
        this.rbEmail.setTag((Object) null);
        this.rbText.setTag((Object) null);
        this.scrollView.setTag((Object) null);
        this.textEmailConfirmation.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // The ids 1 and 2 given here are the sourceId values that onIndexSelected() checks for.
        this.primaryClickListener = new ClickAction(1, 0, this);
        this.secondaryClickListener = new ClickAction(2, 0, this);
        invalidateAll();
    }

    @Override
    public final void onIndexSelected(int sourceId) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                EmailEntryViewModel emailEntryViewModel = this.viewModel;
                if (emailEntryViewModel != null) {
                    DefaultPasswordReset destination = DefaultPasswordReset.INSTANCE;
                    emailEntryViewModel.navigationEvent.setValue(destination);
                }
            }
        } else {
            EmailEntryViewModel emailEntryViewModel = this.viewModel;
            if (emailEntryViewModel != null) {
                emailEntryViewModel.updateState(EmailValidationState.CHECKING);
                CoroutineLauncher.launch(emailEntryViewModel.getScope(), null, null, new EmailEntryCoroutine(emailEntryViewModel, null), 3);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step. A change reported while the views are
            // updating sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        EmailEntryViewModel emailEntryViewModel = this.viewModel;
        float alpha = 0.0f;
        boolean emailOptionChecked;
        boolean submitEnabled;
        int confirmationVisibility;
        String email;
        boolean textOptionChecked;
        // Bits 1 to 8 are the four observables in slots 0 to 3, 16 is a view model change, 32 is
        // the email property and 64 is a full rebind. Each mask below adds 16 and 64 to its own
        // bit, so 81 is 1+16+64 and 112 is 16+32+64.
        if ((dirtyFlags & 127) != 0) {
            if ((dirtyFlags & 81) != 0) {
                ObservableBoolean errorVisible = null;
                if (emailEntryViewModel != null) {
                    errorVisible = emailEntryViewModel.isErrorVisible;
                }
                // Registering slot 0 makes later changes to this observable arrive in
                // onFieldChange() as localFieldId 0. With a null view model, null is registered in
                // that slot.
                updateRegistration(0, errorVisible);
                // The checked state of rbEmail follows isErrorVisible. A missing view model or
                // observable reads as false.
                emailOptionChecked = errorVisible != null ? errorVisible.get() : false;
            } else {
                emailOptionChecked = false;
            }
            long submitFlags = dirtyFlags & 82;
            if (submitFlags != 0) {
                ObservableBoolean isSubmitEnabled = null;
                if (emailEntryViewModel != null) {
                    isSubmitEnabled = emailEntryViewModel.isSubmitEnabled;
                }
                updateRegistration(1, isSubmitEnabled);
                submitEnabled = isSubmitEnabled != null ? isSubmitEnabled.get() : false;
                if (submitFlags != 0) {
                    if (submitEnabled) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // An enabled button gets full alpha 1.0 and a disabled one gets 0.5. For example,
                // a full rebind with isSubmitEnabled false gives alpha 0.5 and setEnabled(false).
                alpha = submitEnabled ? 1.0f : 0.5f;
            } else {
                submitEnabled = false;
            }
            long emailNotEmptyFlags = dirtyFlags & 84;
            if (emailNotEmptyFlags != 0) {
                ObservableBoolean isEmailNotEmpty = null;
                if (emailEntryViewModel != null) {
                    isEmailNotEmpty = emailEntryViewModel.isEmailNotEmpty;
                }
                updateRegistration(2, isEmailNotEmpty);
                boolean emailNotEmpty = isEmailNotEmpty != null ? isEmailNotEmpty.get() : false;
                if (emailNotEmptyFlags != 0) {
                    if (emailNotEmpty) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the confirmation text keeps its
                // space in the layout while the email is empty.
                confirmationVisibility = emailNotEmpty ? 0 : 4;
            } else {
                confirmationVisibility = 0;
            }
            // The email is read only on a full rebind, a view model change or an email property
            // change (bit 32). Otherwise it stays null and the field is left untouched.
            email = ((dirtyFlags & 112) == 0 || emailEntryViewModel == null) ? null : emailEntryViewModel.getEmail();
            if ((dirtyFlags & 88) != 0) {
                ObservableBoolean isTextOptionSelected = null;
                if (emailEntryViewModel != null) {
                    isTextOptionSelected = emailEntryViewModel.isTextOptionSelected;
                }
                updateRegistration(3, isTextOptionSelected);
                textOptionChecked = isTextOptionSelected != null ? isTextOptionSelected.get() : false;
            } else {
                textOptionChecked = false;
            }
        } else {
            // None of the low seven bits is set, and every mask below lies inside them, so all the
            // view blocks that follow are skipped.
            email = null;
            alpha = 0.0f;
            textOptionChecked = false;
            emailOptionChecked = false;
            submitEnabled = false;
            confirmationVisibility = 0;
        }
        if ((dirtyFlags & 82) != 0) {
            if (ViewDataBinding.SDK_INT >= 11) {
                this.button.setAlpha(alpha);
            }
            this.button.setEnabled(submitEnabled);
        }
        // Listeners are attached only on a full rebind. Value changes never re-attach them.
        if ((dirtyFlags & 64) != 0) {
            this.button.setOnClickListener(this.primaryClickListener);
            this.header.setOnClickListener(this.secondaryClickListener);
            TextBindingAdapter.setTextWatcher(this.inputEmail, null, this.primaryListener);
            AppUtils.bindCheckedListener(this.rbEmail, this.secondaryListener);
            AppUtils.bindCheckedListener(this.rbText, this.tertiaryListener);
        }
        if ((dirtyFlags & 112) != 0) {
            TextBindingAdapter.setText(this.inputEmail, email);
        }
        // Each radio button updates only when its own observable bit, a view model change or a
        // full rebind is set.
        if ((dirtyFlags & 81) != 0) {
            AppUtils.setCheckedSafely(this.rbEmail, emailOptionChecked);
        }
        if ((dirtyFlags & 88) != 0) {
            AppUtils.setCheckedSafely(this.rbText, textOptionChecked);
        }
        if ((dirtyFlags & 84) != 0) {
            this.textEmailConfirmation.setVisibility(confirmationVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock the writers use, so a bit set by
            // onFieldChange() on another thread is seen here.
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them. Bit 64 alone is enough, because every mask
            // in executeBindings() includes it.
            this.pendingFlags = 64;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // localFieldId 0 to 3 are the slots registered for isErrorVisible, isSubmitEnabled,
        // isEmailNotEmpty and isTextOptionSelected, and they map to bits 1, 2, 4 and 8. Only
        // fieldId 0 marks them dirty; any other fieldId returns false.
        if (localFieldId == 0) {
            ObservableBoolean errorVisible = (ObservableBoolean) obj;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.pendingFlags |= 1;
            }
            return true;
        } else if (localFieldId == 1) {
            ObservableBoolean submitEnabled = (ObservableBoolean) obj;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.pendingFlags |= 2;
            }
            return true;
        } else if (localFieldId == 2) {
            ObservableBoolean emailNotEmpty = (ObservableBoolean) obj;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.pendingFlags |= 4;
            }
            return true;
        } else if (localFieldId == 3) {
            ObservableBoolean textOptionSelected = (ObservableBoolean) obj;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.pendingFlags |= 8;
            }
            return true;
        } else if (localFieldId != 4) {
            return false;
        } else {
            EmailEntryViewModel emailEntryViewModel = (EmailEntryViewModel) obj;
            if (fieldId == 0) {
                synchronized (this) {
                    this.pendingFlags |= 16;
                }
                return true;
            } else if (fieldId != 20) {
                return false;
            } else {
                synchronized (this) {
                    this.pendingFlags |= 32;
                }
                return true;
            }
        }
    }
}

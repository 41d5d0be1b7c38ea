/*
 * Binds the create-password screen to a CreatePasswordViewModel. executeBindings reads the model's
 * observable flags and its password, then sets the hint icon, text colour, rule drawables, helper
 * visibility, button state and input text. Changes arrive through onFieldChange, which sets bits
 * in dirtyFlags. Each view block runs only when its mask overlaps those bits, and invalidateAll
 * sets 0x80, which every mask contains. Clicks on the continue button and the enter-email text
 * come back through onIndexSelected, which starts the password coroutine or navigates. After
 * construction, dirtyFlags is read and changed only inside synchronized blocks.
 */
package app.binding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.gm.guardian.common.components.ScreenHeader;
import com.gm.guardian.ui.passwordReset.CreatePasswordViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.onstar.guardian.R;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import adapters.TextBindingAdapter;
import app.brilaro.CoroutineLauncher;
import app.util.CoreUtils;
import ui.input.BindingAdapters;
import password.reset.CreatePasswordCoroutine;
import password.reset.PasswordValidationState;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import app.review.BaseViewModel;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CreatePasswordBindingImpl extends CreatePasswordBinding implements IndexCallback {

    /**
     * Maps view ids to slots 9 to 14 of the 15-slot array that mapBindings fills. Slots 0 to 8 are
     * filled without this table.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Becomes passwordInput's text watcher on a full rebind.
     */
    public final TextInputHandler passwordTextListener = new TextInputHandler(this, 4);

    /**
     * The bits are 0x1 for isRequirementMet, 0x2 for isInputNotEmpty, 0x4 for isSubmitEnabled, 0x8
     * for a model-wide change, 0x10, 0x20 and 0x40 for model fields 25, 22 and 23, and 0x80 for a
     * full rebind. The field starts with every bit set until the constructor's invalidateAll
     * replaces it with 0x80.
     */
    public long dirtyFlags = -1L;

    /**
     * Built with id 1, the id that onIndexSelected treats as the continue action.
     */
    public final ClickAction continueClickListener;

    /**
     * Built with id 2, the id that onIndexSelected treats as navigation to email entry.
     */
    public final ClickAction enterEmailClickListener;

    static {
        viewsWithIds.put(R.id.guideline_start_primary, 9);
        viewsWithIds.put(R.id.guideline_end_primary, 10);
        viewsWithIds.put(R.id.header, 11);
        viewsWithIds.put(R.id.edit_text_password_holder, 12);
        viewsWithIds.put(R.id.text_input_layout_password, 13);
        viewsWithIds.put(R.id.text_strength, 14);
    }

    public CreatePasswordBindingImpl(View rootView) {
        // Maps the 15 views once and hands the array to the private constructor, which casts each
        // slot to its view type.
        this(rootView, ViewDataBinding.mapBindings(null, rootView, 15, null, viewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private CreatePasswordBindingImpl(View rootView, Object[] bindings) {
        // Slot 0 is the root ScrollView. The typed views go to CreatePasswordBinding, whose fields
        // this class uses from here on.
        super(null, rootView, (TextView) bindings[8], (MaterialButton) bindings[7], (TextInputEditText) bindings[2], (ScreenHeader) bindings[11], (ImageView) bindings[3], (ScrollView) bindings[0], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[14]);
        RelativeLayout passwordHolder = (RelativeLayout) bindings[12];
        Guideline guidelineEnd = (Guideline) bindings[10];
        Guideline guidelineStart = (Guideline) bindings[9];
        TextInputLayout passwordLayout = (TextInputLayout) bindings[13];
        this.enterEmailText.setTag((String) null);
        this.continueButton.setTag((String) null);
        this.passwordInput.setTag("heapIgnore");
        this.hintIcon.setTag((String) null);
        this.scrollView.setTag((String) null);
        this.ruleDigitText.setTag((String) null);
        this.helperText.setTag((String) null);
        this.ruleLengthText.setTag((String) null);
        this.infoText.setTag((String) null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be found
        // from the view.
        rootView.setTag(R.id.dataBinding, this);
        this.continueClickListener = new ClickAction(1, 0, this);
        this.enterEmailClickListener = new ClickAction(2, 0, this);
        // Sets the full-rebind bit, so the first executeBindings fills every view and attaches the
        // listeners.
        this.invalidateAll();
    }

    /**
     * Slot 0 is isRequirementMet. A change to its value (field 0) sets 0x1, which the
     * icon-and-colour mask 0x89 includes.
     */
    private boolean onChangeShowError(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is isSubmitEnabled. Its bit 0x4 feeds mask 0x8c, which drives the continue button.
     */
    private boolean onChangeContinueEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is the model itself. Field 0 maps to 0x8, which every view block reacts to. Field 25
     * maps to 0x10 (password text), 22 to 0x20 (length rule) and 23 to 0x40 (digit rule). Any
     * other id returns false and sets nothing.
     */
    private boolean onChangeViewModel(CreatePasswordViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
        } else if (fieldId == 25) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
        } else if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
        } else if (fieldId == 23) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Slot 1 is isInputNotEmpty. Its bit 0x2 feeds mask 0x8a, which drives helper visibility.
     */
    private boolean onChangeHintHidden(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onIndexSelected(int sourceId) {

    	// Ids other than 1 and 2 fall through to the return and do nothing.
    	if (sourceId != 1) {
             if (sourceId == 2) {

                 BaseViewModel viewModel = this.viewModel;
                 if (viewModel != null) {
                     // A null model makes this click do nothing.
                     viewModel.navigate(R.id.action_password_reset_create_password_to_enter_email);

                }

             }
             return;
        }
        CreatePasswordViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The state becomes CHECKING before the coroutine is launched, so it is already set
            // when the coroutine starts.
            viewModel.updateState(PasswordValidationState.CHECKING);
            // Runs CreatePasswordCoroutine in the view model's scope.
            CoroutineLauncher.launch(viewModel.getScope(), null, null, new CreatePasswordCoroutine(viewModel, null), 3);

         }

    }


    @Override
    public final void executeBindings() {
        Drawable drawable3;
        Drawable drawable2;
        String passwordValue;
        int colorValue;
        Drawable drawable;
        long dirtyFlag;
        boolean showHelper;
        boolean enabled;
        // Copying and clearing the flags under the lock means a change that arrives while views
        // update sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CreatePasswordViewModel viewModel = this.viewModel;

        // The block runs only if some bit in the low byte is set. Otherwise every local takes its
        // default.
        if ((dirtyFlag & 0xffL) != 0) {
            // Mask 0x89 covers a full rebind, a new model, or a change to isRequirementMet.
            if ((dirtyFlag & 0x89L) != 0) {
                boolean isConditionMet = false;
                ObservableBoolean errorField = null;
                if (viewModel != null) {
                    errorField = viewModel.isRequirementMet;

                }
                // Watches slot 0 on the current model's isRequirementMet, so later changes reach
                // onFieldChange with slot 0.
                this.updateRegistration(0, errorField);
                if (errorField != null) {
                    isConditionMet = errorField.mValue;

                }
                if ((dirtyFlag & 0x89L) != 0) {
                    if (isConditionMet) {
                        dirtyFlag |= 0x8800L;

                    } else {
                        dirtyFlag |= 0x4400L;

                    }
                }
                // A true isRequirementMet selects radical_red and the warning icon. A false value,
                // or a null model or field, selects dodger_blue and the information icon.
                int colorIdValue = 0;
                if (isConditionMet) {
                    colorIdValue = R.color.radical_red;

                } else {
                    colorIdValue = R.color.dodger_blue;

                }
                colorValue = ViewDataBinding.getColorFromResource(this.infoText, colorIdValue);
                Context context1 = this.hintIcon.getContext();
                int drawableId = 0;
                if (isConditionMet) {
                    drawableId = R.drawable.ic_icon_warning;

                } else {
                    drawableId = R.drawable.ic_icon_information;

                }
                drawable = CoreUtils.getDrawableCompat(context1, drawableId);

            } else {
                colorValue = 0;
                drawable = null;

            }
            // Mask 0x8a shows the helper while isInputNotEmpty is false. For example, a null model
            // leaves hintHidden false, so the helper is shown.
            if ((dirtyFlag & 0x8aL) != 0) {
                boolean hintHidden = false;
                ObservableBoolean hintField = null;
                if (viewModel != null) {
                    hintField = viewModel.isInputNotEmpty;

                }
                // Watches slot 1 on isInputNotEmpty.
                this.updateRegistration(1, hintField);
                if (hintField != null) {
                    hintHidden = hintField.mValue;

                }
                showHelper = !hintHidden;

            } else {
                showHelper = false;

            }
            // Mask 0x8c makes the button's enabled state mirror isSubmitEnabled. A null model or
            // field leaves it disabled.
            if ((dirtyFlag & 0x8cL) != 0) {
                enabled = false;
                ObservableBoolean continueField = null;
                if (viewModel != null) {
                    continueField = viewModel.isSubmitEnabled;

                }
                this.updateRegistration(2, continueField);
                if (continueField != null) {
                    enabled = continueField.mValue;

                }

            } else {
                enabled = false;

            }
            // Mask 0xa8 (field 22) checks length: the rule passes when the trimmed password has at
            // least 8 characters. For example, " abc1234 " trims to 7 characters and fails.
            if ((dirtyFlag & 0xa8L) != 0) {
                boolean validation = false;
                if (viewModel != null) {
                    String trimmedPassword = StringsKt.trim(viewModel.password).toString();

                    if (trimmedPassword.length() >= 8) {
                        validation = true;

                    }
                }
                if ((dirtyFlag & 0xa8L) != 0) {
                    if (validation) {
                        dirtyFlag |= 0x200L;

                    } else {
                        dirtyFlag |= 0x100L;

                    }
                }
                // Passing and failing each select one of two drawable resources, used as the rule
                // text's start drawable.
                Context context2 = this.ruleLengthText.getContext();
                if (validation) {
                    drawable2 = CoreUtils.getDrawableCompat(context2, 2131231303);

                } else {
                    drawable2 = CoreUtils.getDrawableCompat(context2, 2131231301);

                }
            } else {
                drawable2 = null;

            }
            // Mask 0xc8 (field 23) passes when the trimmed password contains a digit. matches must
            // cover the whole string, so the .* on each side let the digit sit anywhere. For
            // example, "abcdefg1" passes.
            if ((dirtyFlag & 0xc8L) != 0) {
                boolean checkResult = false;
                if (viewModel != null) {
                    String trimmedPassword = StringsKt.trim(viewModel.password).toString();

                    checkResult = new Regex(".*\\d.*").matches(trimmedPassword);

                }
                if ((dirtyFlag & 0xc8L) != 0) {
                    if (checkResult) {
                        dirtyFlag |= 0x2000L;

                    } else {
                        dirtyFlag |= 0x1000L;

                    }
                }
                // Uses the same pass and fail drawables as the length rule.
                Context context3 = this.ruleDigitText.getContext();
                if (checkResult) {
                    drawable3 = CoreUtils.getDrawableCompat(context3, 2131231303);

                } else {
                    drawable3 = CoreUtils.getDrawableCompat(context3, 2131231301);

                }
            } else {
                drawable3 = null;

            }
            // Mask 0x98 (field 25) gives the input the trimmed password. With no model, the input
            // gets null.
            if ((dirtyFlag & 0x98L) != 0 && viewModel != null) {
                passwordValue = StringsKt.trim(viewModel.password).toString();

            } else {
                passwordValue = null;

            }
        } else {
            // With no low-byte bit set, these defaults are never applied, because every setter
            // below needs one of those bits.
            passwordValue = null;
            drawable2 = null;
            drawable3 = null;
            drawable = null;
            enabled = false;
            colorValue = 0;
            showHelper = false;

        }
        // Listeners are attached only on a full rebind.
        if ((0x80L & dirtyFlag) != 0) {

        	this.enterEmailText.setOnClickListener(this.enterEmailClickListener);
            this.continueButton.setOnClickListener(this.continueClickListener);
            TextBindingAdapter.setTextWatcher(this.passwordInput, null, this.passwordTextListener);

        }
        // Each setter runs only under the same mask that computed its value, so views untouched by
        // a change are not rewritten.
        if ((dirtyFlag & 0x8cL) != 0) {
        	this.continueButton.setEnabled(enabled);

        }
        if ((dirtyFlag & 0x98L) != 0) {
        	TextBindingAdapter.setText(this.passwordInput, passwordValue);

        }
        if ((dirtyFlag & 0x89L) != 0) {
        	this.hintIcon.setImageDrawable(drawable);
            this.infoText.setTextColor(colorValue);

        }
        if ((dirtyFlag & 0xc8L) != 0) {
        	TextBindingAdapter.setDrawableStart(this.ruleDigitText, drawable3);

        }
        if ((dirtyFlag & 0x8aL) != 0) {
            BindingAdapters.setShown(this.helperText, showHelper);

        }
        if ((dirtyFlag & 0xa8L) != 0) {
        	TextBindingAdapter.setDrawableStart(this.ruleLengthText, drawable2);

        }
    }

    /**
     * Any set bit counts as pending, including the 0x80 left by invalidateAll.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;

            }
            return false;

        }
    }

    /**
     * Replaces the flags rather than OR-ing into them. 0x80 alone is enough because every mask
     * contains it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128L;

        }
        // Asks ViewDataBinding to schedule executeBindings.
        this.requestRebind();

    }

    /**
     * Routes by local slot: 0 is isRequirementMet, 1 is isInputNotEmpty, 2 is isSubmitEnabled and
     * 3 is the model. true means a bit was set and a rebind is due. Unknown slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowError((ObservableBoolean) object, fieldId);

            case 1 :
                return onChangeHintHidden((ObservableBoolean) object, fieldId);

            case 2 :
                return onChangeContinueEnabled((ObservableBoolean) object, fieldId);

            case 3 :
                return onChangeViewModel((CreatePasswordViewModel) object, fieldId);

            default :
                return false;

        }
    }
}

/*
 * Binds a name editing form to a NameUpdateViewModel. Two text inputs show the trimmed first and
 * last name, and a save button takes its enabled state and opacity from the model's isSaveEnabled
 * observable. onFieldChange() sets bits in mDirtyFlags under the lock, and executeBindings() takes
 * and clears them, then updates only the views whose mask matches. Bit 1 is the save-enabled
 * observable, bit 2 the whole model, bits 4 and 8 the first and last name, and bit 16 a full
 * rebind. A save click launches a coroutine in the model's scope.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.brilaro.CoroutineLauncher;
import app.reports.NameUpdateSuspendLambda;
import com.gm.guardian.ui.profile.NameUpdateViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.onstar.guardian.R;

public final class NameUpdateBindingImpl extends NameUpdateBinding implements IndexCallback {
    /**
     * Slots 4 to 11 of the twelve-slot mapBindings array take views with no binding logic; the
     * constructor reads slots 0 to 3 as the scroll container, the two inputs and the save button.
     */
    public static final SparseIntArray sViewIdMap;
    /**
     * Each input gets its own watcher instance, attached during the first full rebind.
     */
    public final NameTextWatcher firstTextListener;
    public final NameTextWatcher lastTextListener;
    public long mDirtyFlags;
    public final ClickAction clickListener;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.guideline_end, 4);
        sViewIdMap.put(R.id.guideline_start, 5);
        sViewIdMap.put(R.id.header, 6);
        sViewIdMap.put(R.id.text_first_label, 7);
        sViewIdMap.put(R.id.text_first_layout, 8);
        sViewIdMap.put(R.id.text_last_label, 9);
        sViewIdMap.put(R.id.text_last_layout, 10);
        sViewIdMap.put(R.id.view_entry_background, 11);
    }

    public NameUpdateBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 12, null, sViewIdMap));
    }

    private NameUpdateBindingImpl(View view, Object[] objs) {
        super(null, view, (Button) objs[3], (ScrollView) objs[0], (TextInputEditText) objs[1], (TextInputEditText) objs[2]);
        this.firstTextListener = new NameTextWatcher(this, 0);
        this.lastTextListener = new NameTextWatcher(this, 1);
        // invalidateAll() at the end of the constructor overwrites this with 16, so only the full-rebind bit
        // survives construction.
        this.mDirtyFlags = -1L;
        this.saveButton.setTag(null);
        this.scrollContainer.setTag(null);
        this.firstNameInput.setTag("heapIgnore");
        this.lastNameInput.setTag("heapIgnore");
        view.setTag(R.id.dataBinding, this);
        // Passing this routes save clicks to onIndexSelected. executeBindings() attaches this listener, and the
        // field is assigned before invalidateAll() runs.
        this.clickListener = new ClickAction(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public final void onIndexSelected(int index) {
        // Read at click time; without a model the click is ignored.
        NameUpdateViewModel vm = NameUpdateBindingImpl.this.viewModel;

        if (vm != null) {
            CoroutineLauncher.launch(vm.getScope(), null, null, new NameUpdateSuspendLambda(vm, null), 3);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        float alpha = 0.0F;
        boolean isSaveEnabled = false;
        NameUpdateViewModel vm = NameUpdateBindingImpl.this.viewModel;
        String firstName = null;
        String lastName = null;
        // 31 covers every bit from 1 to 16, so this block runs for any change. The masks below
        // narrow it: 19 is bits 16, 2 and 1; 22 is bits 16, 4 and 2; 26 is bits 16, 8 and 2.
        if ((31L & dirtyFlags) != 0L) {
            if ((19L & dirtyFlags) != 0L) {
                ObservableBoolean obs;
                if (vm != null) {
                    obs = vm.isSaveEnabled;
                } else {
                    obs = null;
                }
                // The 0 matches case 0 in onFieldChange(), which treats that slot as an ObservableBoolean.
                this.updateRegistration(0, obs);

                // No model or no observable reads as disabled, which gives alpha 0.5.
                if (obs == null) {
                    isSaveEnabled = false;
                } else {
                    isSaveEnabled = obs.get();
                }

                if ((19L & dirtyFlags) != 0L) {
                    if (isSaveEnabled) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                // A disabled save button is shown half transparent.
                alpha = isSaveEnabled ? 1.0F : 0.5F;
            }

            label143:
            {
                // Example: a change of the model's first name sets bit 4, so 4 & 22 is non-zero
                // and the first name is recomputed, while 4 & 26 is zero and the last name input
                // is left alone.
                if ((22L & dirtyFlags) != 0L) {
                    if (vm == null) {
                        // Without a model, firstName stays null, and that null is what the input
                        // receives below.
                        break label143;
                    }

                    firstName = kotlin.text.StringsKt.trim((CharSequence) vm.getFirstName()).toString();
                }
            }

            if ((26L & dirtyFlags) != 0L && vm != null) {
                lastName = kotlin.text.StringsKt.trim((CharSequence) vm.getLastName()).toString();
            }
        }

        // A change of only isSaveEnabled sets bit 1; 1 & 19 is non-zero, so the button updates
        // here, while both name masks give zero.
        if ((19L & dirtyFlags) != 0L) {
            // View.setAlpha exists from API 11, so older releases keep the button at full opacity
            // and show the state through setEnabled alone.
            if (ViewDataBinding.SDK_INT >= 11) {
                this.saveButton.setAlpha(alpha);
            }

            this.saveButton.setEnabled(isSaveEnabled);
        }

        // Listeners are attached only on a full rebind.
        if ((16L & dirtyFlags) != 0L) {
            this.saveButton.setOnClickListener(this.clickListener);
            TextBindingAdapter.setTextWatcher(this.firstNameInput, null, this.firstTextListener);
            TextBindingAdapter.setTextWatcher(this.lastNameInput, null, this.lastTextListener);
        }

        if ((22L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.firstNameInput, firstName);
        }

        if ((26L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.lastNameInput, lastName);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are replaced by the full-rebind bit, which
            // falls inside every mask in executeBindings().
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        boolean bTmp = false;
        switch (localFieldId) {
            // Slot 0 is the isSaveEnabled observable registered in executeBindings(); field 0 is a
            // change of the whole observable and is marked as bit 1.
            case 0:
                ObservableBoolean oldValue = (ObservableBoolean) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }

                    bTmp = true;
                    return bTmp;
                }

                return false;
            // Slot 1 holds the view model. Field 0 sets bit 2, which all three name and save masks
            // include; field 10 sets bit 4 for the first name and field 12 sets bit 8 for the last
            // name. Any other field returns false and requests no rebind.
            case 1:
                NameUpdateViewModel model = (NameUpdateViewModel) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }

                    bTmp = true;
                    return bTmp;
                } else {
                    if (fieldId == 10) {
                        synchronized (this) {
                            this.mDirtyFlags |= 4L;
                        }

                        bTmp = true;
                        return bTmp;
                    }

                    if (fieldId == 12) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8L;
                        }

                        bTmp = true;
                        return bTmp;
                    }

                    return false;
                }
            default:
                return false;
        }
    }
}

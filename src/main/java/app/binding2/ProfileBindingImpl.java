/*
 * Binds eight observable properties of the profile view model to the screen's views and routes
 * clicks on four views back to it. onFieldChange() ORs one dirty bit per changed slot, and
 * invalidateAll() sets the full-bind bit and requests a rebind. executeBindings() takes and clears
 * the bits under the lock, then re-reads only the properties whose masks match and writes only the
 * matching views. Clicks come back through ClickAction objects built with this binding as
 * callback, and text edits go back through two ProfileFieldListener instances. The constructor
 * must map, tag and create all of these before its final invalidateAll().
 */
package app.binding2;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import adapters.TextBindingAdapter;
import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.review.BaseViewModel;
import com.gm.guardian.ui.profile.ProfileViewModel;
import com.onstar.guardian.R;
import drive.data.BundleUtils;
import kotlin.Pair;
import ui.input.BindingAdapters;

/**
 * Dirty bits 0x1–0x80 belong to the observable fields with localFieldId 0–7: userEmail, userPhone,
 * userFullName, title, userInitials, userColor, userImageUrl and userRole. 0x100 is the view model
 * itself, and 0x200 is the full bind set by invalidateAll(). 0x3ff covers all of them.
 */
public final class ProfileBindingImpl extends ProfileBinding implements IndexCallback {
    /**
     * Kept as a field because executeBindings() makes it visible on every full bind.
     */
    public final androidx.constraintlayout.widget.Group contentGroup;
    /**
     * Clicks here go to nameClickListener, id 1, which navigates to the name update action.
     */
    public final View nameRow;

    /**
     * -1 sets every bit. The constructor's call to invalidateAll() replaces it with 0x200 before any bind.
     */
    public long dirtyFlags = -1L;

    /**
     * Index 0 makes the listener copy textUsername back into userInitials.
     */
    public final ProfileFieldListener usernameListener = new ProfileFieldListener(this, 0);
    /**
     * Index 1 takes the listener's default branch, copying textLastName back into userFullName.
     */
    public final ProfileFieldListener mobileListener = new ProfileFieldListener(this, 1);

    /**
     * Final and created in the constructor before invalidateAll(), so executeBindings() never
     * attaches a null listener.
     */
    public final ClickAction addressClickListener;
    public final ClickAction primaryClickListener;
    public final ClickAction nameClickListener;
    public final ClickAction numberClickListener;

    /**
     * Maps fourteen layout ids to bindings slots 13 to 26; slots 0 to 12 are filled by
     * mapBindings() from the layout's binding tags.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.guideline_end, 13);
        viewIdMap.put(R.id.guideline_start, 14);
        viewIdMap.put(R.id.view_name_background, 15);
        viewIdMap.put(R.id.image_edit_name, 16);
        viewIdMap.put(R.id.image_profile_background, 17);
        viewIdMap.put(R.id.image_camera, 18);
        viewIdMap.put(R.id.text_username_label, 19);
        viewIdMap.put(R.id.view_username, 20);
        viewIdMap.put(R.id.text_mobile_label, 21);
        viewIdMap.put(R.id.view_mobile, 22);
        viewIdMap.put(R.id.text_address_label, 23);
        viewIdMap.put(R.id.text_add_address, 24);
        viewIdMap.put(R.id.image_chevron_address, 25);
        viewIdMap.put(R.id.view_address, 26);
    }

    /**
     * 27 is the size of the bindings array, one entry for each index from 0 to 26, and no binding
     * component is used.
     */
    public ProfileBindingImpl(final android.view.View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 27, null, ProfileBindingImpl.viewIdMap));
    }

    private ProfileBindingImpl(final android.view.View view, final java.lang.Object[] bindings) {
        // Slot order differs from field order: slots 6, 10, 4 and 5 become imageEditName,
        // imageNumberEdit, imageAddressEdit and imageAddressCheck; slot 0 is the scroll container;
        // slots 11, 7, 9, 1, 3 and 8 become textMobile, textUsername, textFirstName, textLastName,
        // textBadge and textAddress.
        super((java.lang.Object)null, view, (android.widget.ImageView)bindings[6], (android.widget.ImageView)bindings[10], (android.widget.ImageView)bindings[4], (android.widget.ImageView)bindings[5], (android.widget.ScrollView)bindings[0], (android.widget.TextView)bindings[11], (android.widget.TextView)bindings[7], (android.widget.TextView)bindings[9], (android.widget.TextView)bindings[1], (android.widget.TextView)bindings[3], (android.widget.TextView)bindings[8]);
        final androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline)bindings[13];
        final androidx.constraintlayout.widget.Guideline guideline2 = (androidx.constraintlayout.widget.Guideline)bindings[14];
        final android.widget.ImageView imageView = (android.widget.ImageView)bindings[18];
        final android.widget.ImageView imageView2 = (android.widget.ImageView)bindings[25];
        final android.widget.ImageView imageView3 = (android.widget.ImageView)bindings[16];
        final android.widget.ImageView imageView4 = (android.widget.ImageView)bindings[17];
        final android.widget.TextView textView = (android.widget.TextView)bindings[24];
        final android.widget.TextView textView2 = (android.widget.TextView)bindings[23];
        final android.widget.TextView textView3 = (android.widget.TextView)bindings[21];
        final android.widget.TextView textView4 = (android.widget.TextView)bindings[19];
        final android.view.View view2 = (android.view.View)bindings[26];
        final android.view.View view3 = (android.view.View)bindings[22];
        final android.view.View view4 = (android.view.View)bindings[15];
        final android.view.View view5 = (android.view.View)bindings[20];
        // Bound views get a null tag, except textMobile, textFirstName, textLastName and
        // textAddress below, which get a string tag instead.
        this.imageEditName.setTag((Object)null);
        this.imageNumberEdit.setTag((Object)null);
        this.imageAddressEdit.setTag((Object)null);
        this.imageAddressCheck.setTag((Object)null);
        final androidx.constraintlayout.widget.Group contentGroup = (androidx.constraintlayout.widget.Group)bindings[12];
        (this.contentGroup = contentGroup).setTag((Object)null);
        final View nameRow = (View)bindings[2];
        (this.nameRow = nameRow).setTag((Object)null);
        this.scrollContainer.setTag((Object)null);
        this.textMobile.setTag((Object)"heapIgnore");
        this.textUsername.setTag((Object)null);
        this.textFirstName.setTag((Object)"heapIgnore");
        this.textLastName.setTag((Object)"heapIgnore");
        this.textBadge.setTag((Object)null);
        this.textAddress.setTag((Object)"heapIgnore");
        // The root's dataBinding tag lets DataBindingUtil.getBinding(view) return this instance.
        view.setTag(R.id.dataBinding, (Object)this);
        // The first argument is the id onIndexSelected switches on. As attached in executeBindings(): 1 is
        // nameRow, 2 is imageAddressEdit, 3 is imageEditName and 4 is imageNumberEdit.
        this.addressClickListener = new ClickAction(2, 0, this);
        this.primaryClickListener = new ClickAction(3, 0, this);
        this.nameClickListener = new ClickAction(1, 0, this);
        this.numberClickListener = new ClickAction(4, 0, this);
        // Runs last, once every field that executeBindings() reads on the full bind has been assigned.
        this.invalidateAll();
    }

    /**
     * Handles clicks by id. 1 navigates to the name update action, 2 and 3 share one effect, and 4
     * sets loading and navigates with a bundle; any other id does nothing. Each branch reads
     * viewModel again and does nothing when it is null.
     */
    @Override
    public final void onIndexSelected(final int n) {
        // Only navigate() is needed here, so the model is held as a BaseViewModel.
        if (n == 1) {
            final BaseViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.navigate(R.id.action_profile_to_update_name);
            }
        } else if (n != 2) {
            if (n != 3) {
                if (n == 4) {
                    final ProfileViewModel viewModel2 = this.viewModel;
                    if (viewModel2 != null) {
                        // bundleOf() turns the pair into a Bundle whose "isOnboarding" key is
                        // false, passed with the navigation action.
                        final Pair<String, Boolean> pair = new Pair<String, Boolean>("isOnboarding", (Boolean)Boolean.FALSE);
                        final Bundle bundle = androidx.core.os.BundleKt.bundleOf(new Pair[]{pair});
                        // loading is set before navigate() is called, so it is already true when
                        // navigation starts.
                        viewModel2.loading = true;
                        viewModel2.navigate(R.id.action_profile_to_number, bundle);
                    }
                }
            }
            else {
                final ProfileViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    // Ids 2 and 3 have the same effect: permissionFailureEvent is given TRUE.
                    viewModel3.permissionFailureEvent.postValue(Boolean.TRUE);
                }
            }
        }
        else {
            final ProfileViewModel viewModel4 = this.viewModel;
            if (viewModel4 != null) {
                viewModel4.permissionFailureEvent.postValue(Boolean.TRUE);
            }
        }
    }

    /**
     * Each property mask is 0x300 plus the bits of the properties it reads, so a view-model or
     * full-bind bit refreshes them all. Example: userPhone.set() makes onFieldChange(1, …, 0) set
     * 0x2; the next pass matches 0x302, re-reads only userPhone and writes only textFirstName, as
     * every other mask gives zero.
     */
    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock, and views are bound outside it. If onFieldChange()
        // reports a change during binding, its bit is set again for the next pass instead of being
        // lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so every block in this pass uses the same model.
        ProfileViewModel viewModel = this.viewModel;
        String address;
        String userImageUrl;
        boolean hasImage;
        Integer userRole;
        String fullName;
        int userColor;
        String initials;
        String title;
        String phone;
        if ((0x3ffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x301L) != 0L) {
                androidx.databinding.ObservableField emailField;
                if (viewModel != null) {
                    emailField = viewModel.userEmail;
                } else {
                    emailField = null;
                }
                // The index passed to y equals the localFieldId whose case in onFieldChange() sets this
                // field's bit.
                this.updateRegistration(0, emailField);
                // A null field, from a null model, gives a null value, and that null is still
                // passed to the view below.
                if (emailField != null) {
                    address = (String) emailField.get();
                } else {
                    address = null;
                }
            } else {
                address = null;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                androidx.databinding.ObservableField phoneField;
                if (viewModel != null) {
                    phoneField = viewModel.userPhone;
                } else {
                    phoneField = null;
                }
                this.updateRegistration(1, phoneField);
                if (phoneField != null) {
                    phone = (String) phoneField.get();
                } else {
                    phone = null;
                }
            } else {
                phone = null;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                androidx.databinding.ObservableField fullNameField;
                if (viewModel != null) {
                    fullNameField = viewModel.userFullName;
                } else {
                    fullNameField = null;
                }
                this.updateRegistration(2, fullNameField);
                if (fullNameField != null) {
                    fullName = (String) fullNameField.get();
                } else {
                    fullName = null;
                }
            } else {
                fullName = null;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                androidx.databinding.ObservableField titleField;
                if (viewModel != null) {
                    titleField = viewModel.title;
                } else {
                    titleField = null;
                }
                this.updateRegistration(3, titleField);
                if (titleField != null) {
                    title = (String) titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                androidx.databinding.ObservableField initialsField;
                if (viewModel != null) {
                    initialsField = viewModel.userInitials;
                } else {
                    initialsField = null;
                }
                this.updateRegistration(4, initialsField);
                if (initialsField != null) {
                    initials = (String) initialsField.get();
                } else {
                    initials = null;
                }
            } else {
                initials = null;
            }
            // userColor and userImageUrl share one block, so a change to either re-reads both
            // before setProfileImage() is called.
            if ((dirtyFlags & 0x360L) != 0L) {
                androidx.databinding.ObservableInt colorField;
                androidx.databinding.ObservableField imageUrlField;
                if (viewModel != null) {
                    colorField = viewModel.userColor;
                    imageUrlField = viewModel.userImageUrl;
                } else {
                    colorField = null;
                    imageUrlField = null;
                }
                // Slots 5 and 6 are registered together, so both are re-registered whenever either
                // bit is set.
                this.updateRegistration(5, colorField);
                this.updateRegistration(6, imageUrlField);
                // With no colour field the colour falls back to 0.
                userColor = colorField != null ? colorField.get() : 0;
                if (imageUrlField != null) {
                    userImageUrl = (String) imageUrlField.get();
                } else {
                    userImageUrl = null;
                }
                // hasImage is only computed for the image URL, model or full-bind bit. On a
                // colour-only pass (0x20) it stays false, but the visibility write also needs
                // 0x340, so that false is never applied.
                if ((dirtyFlags & 0x340L) != 0L) {
                    // Only null counts as no image; any non-null URL makes imageAddressCheck
                    // visible.
                    hasImage = userImageUrl != null;
                } else {
                    hasImage = false;
                }
            } else {
                userColor = 0;
                userImageUrl = null;
                hasImage = false;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                androidx.databinding.ObservableField roleField;
                if (viewModel != null) {
                    roleField = viewModel.userRole;
                } else {
                    roleField = null;
                }
                this.updateRegistration(7, roleField);
                if (roleField != null) {
                    // The role is cast to Integer and may be null; it is passed on as it is.
                    userRole = (Integer) roleField.get();
                } else {
                    userRole = null;
                }
            } else {
                userRole = null;
            }
        } else {
            // Reached when none of the ten bits is set. Every later mask lies inside 0x3ff, so
            // none of these defaults is written to a view.
            userRole = null;
            address = null;
            userColor = 0;
            fullName = null;
            phone = null;
            title = null;
            initials = null;
            userImageUrl = null;
            hasImage = false;
        }
        // Listeners are attached only on the full bind
        if ((0x200L & dirtyFlags) != 0L) {
            // imageEditName gets primaryClickListener (id 3), not nameClickListener; name
            // navigation comes from nameRow.
            this.imageEditName.setOnClickListener(this.primaryClickListener);
            this.imageNumberEdit.setOnClickListener(this.numberClickListener);
            this.imageAddressEdit.setOnClickListener(this.addressClickListener);
            // contentGroup is made visible on each full bind, whatever the model holds.
            BindingAdapters.setVisible(this.contentGroup, Boolean.TRUE);
            this.nameRow.setOnClickListener(this.nameClickListener);
            // Each view is paired with the listener that copies its text back into the property it
            // shows: textUsername with userInitials, and textLastName with userFullName.
            TextBindingAdapter.setTextWatcher(this.textUsername, null, this.usernameListener);
            TextBindingAdapter.setTextWatcher(this.textLastName, null, this.mobileListener);
        }
        if ((dirtyFlags & 0x360L) != 0L) {
            // setProfileImage() gets the colour, the target view and the URL, and a null URL is
            // passed through unchanged.
            BindingAdapters.setProfileImage(userColor, this.imageAddressEdit, userImageUrl);
        }
        if ((0x340L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.imageAddressCheck, hasImage);
        }
        // Views take values by the code's pairing, not by their names: title goes to textMobile,
        // initials to textUsername, phone to textFirstName, fullName to textLastName, userRole to
        // textBadge and userEmail to textAddress.
        if ((0x308L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.textMobile, title);
        }
        if ((0x310L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.textUsername, initials);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            TextBindingAdapter.setText(this.textFirstName, phone);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            TextBindingAdapter.setText(this.textLastName, fullName);
        }
        if ((0x380L & dirtyFlags) != 0L) {
            // setBadgeCount() gets the role Integer, which is null when the model or field is
            // absent.
            BindingAdapters.setBadgeCount(this.textBadge, userRole);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            TextBindingAdapter.setText(this.textAddress, address);
        }
    }

    /**
     * True whenever any bit is set, including the -1 start value and the 0x200 the constructor
     * leaves until the first pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            boolean b = false;
            if (dirtyFlags != 0L)
                b = true;
            return b;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the full-bind bit. It replaces any pending bits, and because every
            // mask in executeBindings() includes it, the next pass rebinds everything.
            this.dirtyFlags = 512L;
        }
        this.requestRebind();
    }

    /**
     * Called for a change on a registered observable. localFieldId is the slot given to
     * updateRegistration(), and fieldId 0, the library's id for the whole value, sets that slot's
     * bit, 1 << localFieldId. Other fieldIds and unknown slots return false and set nothing.
     * Example: userImageUrl.set() arrives as slot 6 and sets 0x40, so the next pass reruns the
     * 0x360 and 0x340 blocks, updating the profile image and imageAddressCheck.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean handled = true;
        switch (localFieldId) {
            case 0:
                {
                    // An object of another type in this slot throws ClassCastException here,
                    // before any bit is set.
                    androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x1L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 1:
                {
                    androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x2L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 2:
                {
                    androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x4L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 3:
                {
                    androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x8L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 4:
                {
                    androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x10L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            // userColor is the only field cast to ObservableInt; its bit is 0x20.
            case 5:
                {
                    androidx.databinding.ObservableInt observable = (androidx.databinding.ObservableInt) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x20L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 6:
                {
                    androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x40L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 7:
                {
                    androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x80L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            // Slot 8 is the view model itself. Its bit 0x100 refreshes every property block in
            // executeBindings().
            case 8:
                {
                    ProfileViewModel model = (ProfileViewModel) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 0x100L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            // This binding reserves nine slots, so ids above 8 are not its own.
            default:
                return false;
        }
    }
}

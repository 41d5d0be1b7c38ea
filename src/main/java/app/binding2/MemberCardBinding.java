/*
 * Binds one family member card. executeBindings() reads a FamilyMember from memberInfo, sets the
 * initials, the name or "me" label, the badge, the role and the secondary text, and shows or hides
 * each view from the member's fields. The member is a plain object, so nothing is observed:
 * onFieldChange() always returns false, and the views refresh only after invalidateAll() queues
 * bit 2 and the next pass runs. The constructor takes its views from the mapped array, tags itself
 * on the root and ends with invalidateAll().
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.family.FamilyMember;
import adapters.TextBindingAdapter;
import ui.input.BindingAdapters;

import com.onstar.guardian.R;

public final class MemberCardBinding extends MemberListItemBinding {
    /**
     * Views in slots 9 to 12 of the 13-slot array are found by id only. Slots 0 to 8 hold the
     * bound views.
     */
    public static final SparseIntArray idToFlagMap;
    public long pendingFlags;
    public final Group memberGroup;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToFlagMap = sparseIntArray;
        sparseIntArray.put(R.id.border, 9);
        idToFlagMap.put(R.id.transparentOverlay, 10);
        idToFlagMap.put(R.id.safetyServicesIcon, 11);
        idToFlagMap.put(R.id.memberContainer, 12);
    }

    public MemberCardBinding(View view) {
        this((Object) null, view, ViewDataBinding.mapBindings(null, view, 13, null, idToFlagMap));
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        FamilyMember member = this.memberInfo;
        // Only bits 1 and 2 matter here. invalidateAll() sets 2 and onFieldChange() never sets anything, so the card
        // refreshes from memberInfo only when invalidateAll() is called.
        long memberFlags = dirtyFlags & 3;
        String initials;
        int permission;
        String email;
        Integer disabledReason;
        boolean hideGroup;
        boolean hideNameAndAvatar;
        boolean hideEmailText;
        boolean hideActionButton;
        boolean hideRoleText;
        String avatarUrl;
        boolean isOwner;
        if (memberFlags != 0) {
            boolean servicesDisabled;
            boolean isPrimary;
            // A null member leaves every value at its default. The action button, role text,
            // member group and secondary text then end up hidden, while the initials and avatar
            // stay visible with null text.
            if (member != null) {
                initials = member.initials;
                permission = member.permission;
                servicesDisabled = member.servicesDisabled;
                email = member.email;
                avatarUrl = member.avatarUrl;
                isPrimary = member.isPrimary;
                isOwner = member.isOwner;
                disabledReason = member.disabledReason;
            } else {
                disabledReason = null;
                isPrimary = false;
                isOwner = false;
                email = null;
                avatarUrl = null;
                initials = null;
                permission = 0;
                servicesDisabled = false;
            }
            if (memberFlags != 0) {
                // Bit 8 marks an owner and bit 4 a non-owner. Only bit 4 is read later, to fetch
                // the full name.
                if (isOwner) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Each flag is true when its view should be gone. The group is hidden unless services
            // are disabled, the initials and avatar when an email exists, the secondary text when
            // avatarUrl is null, the action button unless the member is primary, and the role text
            // when there is no disabled reason.
            hideGroup = !servicesDisabled;
            hideNameAndAvatar = email != null;
            hideEmailText = avatarUrl == null;
            hideActionButton = !isPrimary;
            hideRoleText = disabledReason == null;
        } else {
            disabledReason = null;
            avatarUrl = null;
            hideActionButton = false;
            hideGroup = false;
            email = null;
            isOwner = false;
            initials = null;
            permission = 0;
            hideNameAndAvatar = false;
            hideRoleText = false;
            hideEmailText = false;
        }
        // The full name is only read when the "me" label is not shown instead
        String statusLabel = (dirtyFlags & 4) != 0 && member != null ? member.fullName : null;
        long bindFlags = dirtyFlags & 3;
        if (bindFlags != 0) {
            // An owner's label becomes the localized "me" string. A member with isOwner false
            // keeps the fullName read above.
            if (isOwner) {
                statusLabel = this.statusText.getResources().getString(R.string.global_label_me);
            }
        } else {
            // Without bit 1 or 2 no view is updated, so the label is simply discarded.
            statusLabel = null;
        }
        if (bindFlags != 0) {
            BindingAdapters.setGone(this.actionButton, hideActionButton);
            TextBindingAdapter.setText(this.nameText, initials);
            BindingAdapters.setGone(this.nameText, hideNameAndAvatar);
            BindingAdapters.setGone(this.avatarImage, hideNameAndAvatar);
            BindingAdapters.setGone(this.memberGroup, hideGroup);
            TextBindingAdapter.setText(this.statusText, statusLabel);
            BindingAdapters.loadImage(permission, this.badgeImage, email);
            // disabledReason goes to roleText through setTextRes, and a null reason also hides the
            // view on the next line.
            BindingAdapters.setTextRes(this.roleText, disabledReason);
            BindingAdapters.setGone(this.roleText, hideRoleText);
            TextBindingAdapter.setText(this.emailText, avatarUrl);
            BindingAdapters.setGone(this.emailText, hideEmailText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // memberInfo is not observable, so no change notification is ever accepted.
        return false;
    }

    private MemberCardBinding(Object bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, (ImageButton) boundViews[8], (TextView) boundViews[3], (ImageView) boundViews[2], (TextView) boundViews[6], (ImageView) boundViews[1], (TextView) boundViews[7], (TextView) boundViews[5]);
        // Every bit is set until invalidateAll() at the end replaces the value with 2.
        this.pendingFlags = -1;
        this.actionButton.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.avatarImage.setTag((Object) null);
        ((ConstraintLayout) boundViews[0]).setTag((Object) null);
        // memberGroup comes from slot 4, which the superclass does not take, so this class keeps
        // it itself.
        this.memberGroup = (Group) boundViews[4];
        this.memberGroup.setTag((Object) null);
        this.statusText.setTag((Object) null);
        this.badgeImage.setTag((Object) null);
        this.roleText.setTag((Object) null);
        this.emailText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}

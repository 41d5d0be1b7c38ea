/*
 * Binds a manage-member sheet's two action rows to a MemberListViewModel. executeBindings() reads
 * the view model's memberMenu observable and writes the title resource and the optional role
 * action text into the two rows, passing a hide flag for the second row when the menu does not
 * allow a role change. The first full bind attaches the two click listeners, and a click comes
 * back through onIndexSelected, which posts the selected member to a remove or role request and
 * asks the flow to close the sheet. onFieldChange sets bit 0x1 on a menu change and
 * invalidateAll() sets 0x4.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TextBindingAdapter;
import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.family.FlowAction;
import app.family.ManagedMemberMenu;
import app.family.FamilyMember;
import app.family.MemberListViewModel;
import com.instabug.all.R;
import ui.input.BindingAdapters;
import views.TextViewUtils;

public final class ManageMemberBinding extends ListItemBinding implements IndexCallback {

    /**
     * Only the divider, in slot 3, is found by id; slots 1 and 2 are the tagged text rows.
     */
    public static final SparseIntArray sDividerIndexMap;

    static {
        (sDividerIndexMap = new SparseIntArray()).put(R.id.divider, 3);
    }

    public final ClickAction mRemoveClickListener;
    public final ClickAction mCloseClickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 0x4; it
     * is read and written only under the binding's lock.
     */
    public long mDirtyFlags = -1L;

    public ManageMemberBinding(final View view) {
        // Maps 4 slots: 0 the root layout, 1 titleText, 2 subtitleText and 3 the divider.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 4, null, sDividerIndexMap));
    }

    // Maps the layout's views once and hands them to the base binding.
    private ManageMemberBinding(final View view, final Object[] bindings) {
        super(null, view, (TextView) bindings[1], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        super.titleText.setTag((Object) null);
        super.subtitleText.setTag((Object) null);
        // Stores this binding on the root view under the dataBinding id, where DataBindingUtil
        // finds it.
        view.setTag(com.onstar.guardian.R.id.dataBinding, (Object) this);
        // Ids 1 and 2 match the cases of handleCallback. They are created before invalidateAll() because the
        // first full bind attaches them.
        this.mRemoveClickListener = new ClickAction(1, 0, this);
        this.mCloseClickListener = new ClickAction(2, 0, this);
        // Sets bit 0x4 and requests a rebind, so the first pass attaches both listeners.
        this.invalidateAll();
    }

    /**
     * Handles the two row clicks: id 1 (titleText) posts the selected member to
     * removeMemberRequest, id 2 (subtitleText) posts it to roleActionRequest, and either then sets
     * flowAction to close the sheet, request first. With no view model or no selected member the
     * click does nothing.
     */
    @Override
    public final void onIndexSelected(final int n) {
        switch (n) {
            case 2: {
                final MemberListViewModel viewModel = super.viewModel;
                if (viewModel != null) {
                    final FamilyMember selectedMember = viewModel.selectedMember;
                    if (selectedMember != null) {
                        viewModel.roleActionRequest.setValue(selectedMember);
                        viewModel.flowAction.setValue(FlowAction.CLOSE_MANAGE_MEMBER_BOTTOM_SHEET);
                        break;
                    }
                    break;
                }
                return;
            }
            case 1: {
                final MemberListViewModel viewModel = super.viewModel;
                if (viewModel != null) {
                    final FamilyMember selectedMember = viewModel.selectedMember;
                    if (selectedMember != null) {
                        viewModel.removeMemberRequest.setValue(selectedMember);
                        viewModel.flowAction.setValue(FlowAction.CLOSE_MANAGE_MEMBER_BOTTOM_SHEET);
                        break;
                    }
                    break;
                }
                return;
            }
        }
    }

    // Bit 0x1 marks the observed menu, 0x2 the view model itself and 0x4 the first full bind.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MemberListViewModel viewModel = super.viewModel;
        // 0x7 covers the menu bit, the view model bit and the full-bind bit, so any of them
        // rereads memberMenu.
        final long menuFlags = dirtyFlags & 0x7L;
        Integer roleActionRes = null;
        String roleActionText = null;
        int titleRes = 0;
        boolean hideRoleAction;
        if (menuFlags != 0x0L) {
            final androidx.databinding.ObservableField memberMenu = (viewModel != null) ? viewModel.memberMenu : null;
            // Registers memberMenu in slot 0 so its changes reach onFieldChange; a null field
            // drops any earlier registration.
            this.updateRegistration(0, memberMenu);
            final ManagedMemberMenu menu = (memberMenu != null) ? (ManagedMemberMenu) memberMenu.get() : null;
            boolean canChangeRole = false;
            if (menu != null) {
                canChangeRole = menu.canChangeRole;
                titleRes = menu.titleRes;
                roleActionRes = menu.roleActionRes;
            }
            // Example: a menu with canChangeRole false gives hideRoleAction true, which is passed
            // to setGone for subtitleText even when a role action resource is set.
            hideRoleAction = !canChangeRole;
            // No menu yet (the first bind) or an owner: no role action text.
            roleActionText = roleActionRes == null ? null : getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(roleActionRes));
        } else {
            hideRoleAction = false;
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            super.titleText.setOnClickListener(this.mRemoveClickListener);
            super.subtitleText.setOnClickListener(this.mCloseClickListener);
        }
        // Same mask as the read, so the defaults from the else branch never reach the views.
        if (menuFlags != 0x0L) {
            TextViewUtils.setTextRes(super.titleText, titleRes);
            TextBindingAdapter.setText(super.subtitleText, roleActionText);
            BindingAdapters.setGone(super.subtitleText, hideRoleAction);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * Only registration slot 0 (memberMenu) is observed: a whole-object change (fieldId 0) sets
     * bit 0x1 and returns true so the base class schedules a rebind, and anything else returns
     * false.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
}

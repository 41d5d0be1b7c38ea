/*
 * Tracks only whether a full rebind is pending for an account row whose binding writes no view
 * values. invalidateAll() sets the single flag and asks for a rebind, executeBindings() clears it
 * without touching any view, and hasPendingBindings() reports the flag in between.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onstar.guardian.R;

public final class AccountSelectBinding extends AccountSelectBindingBase
{
    /**
     * Maps the account_number, vehicles and select layout ids to view slots 1, 2 and 3.
     */
    public static final SparseIntArray sViewIndexMap;
    /**
     * Starts at 0, since the constructor never calls invalidateAll().
     */
    public long mDirtyFlags;

    public AccountSelectBinding(final Object o, final View view, final TextView textView, final ConstraintLayout constraintLayout, final RadioButton radioButton) {
        super(o, view, textView, constraintLayout, radioButton);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is read or written here, so the pass only resets the flag.
            this.mDirtyFlags = 0L;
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
            // Flag 1 stays pending, as hasPendingBindings() reports, until the next executeBindings() clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        // No fields are observed, so no field change ever marks this binding dirty.
        return false;
    }

    static {
        (sViewIndexMap = new SparseIntArray()).put(R.id.account_number, 1);
        AccountSelectBinding.sViewIndexMap.put(R.id.vehicles, 2);
        AccountSelectBinding.sViewIndexMap.put(R.id.select, 3);
    }
}

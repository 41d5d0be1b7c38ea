package app.binding2;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.ui.evreMex.EvreMexViewModel;
import com.onstar.guardian.R;

import app.binding.callback.ClickAction;
import app.binding.callback.IndexCallback;
import app.brilaro.CoroutineLauncher;
import evremex.EvreMexCollector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Binds the confirm-family screen: the header and the disclaimer follow the view model's
 * observable fields (local fields 0 and 1); the submit button joins the family, and a tap on the
 * disclaimer raises confirmEvent, which opens the sheet. Bit 4 is a full rebind.
 */
public final class EvreMexBindingImpl extends EvreMexBinding3 implements IndexCallback {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_confirm_family_members, 4);
        sViewsWithIds.put(R.id.text_confirm_family_detail, 5);
    }
    public long mDirtyFlags;
    public final ClickAction submitListener;
    public final ClickAction disclaimerListener;

    public EvreMexBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private EvreMexBindingImpl(View root, Object[] bindings) {
        super(null, root, (Button) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[1],
                (TextView) bindings[5], (TextView) bindings[2]);
        ((ScrollView) bindings[0]).setTag(null);
        this.messageText.setTag(null);
        this.footerText.setTag(null);
        this.buttonSubmit.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.submitListener = new ClickAction(1, 0, this);
        this.disclaimerListener = new ClickAction(2, 0, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0 && localFieldId != 1) return false;
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EvreMexViewModel vm = this.viewModel;
        if ((dirtyFlags & 5L) != 0) {
            ObservableField<String> title = vm != null ? vm.getHeaderTitle() : null;
            updateRegistration(0, title);
            this.messageText.setText(title != null ? title.get() : null);
        }
        if ((dirtyFlags & 6L) != 0) {
            ObservableField<Spanned> disclaimer = vm != null ? vm.getDisclaimerText() : null;
            updateRegistration(1, disclaimer);
            this.footerText.setText(disclaimer != null ? disclaimer.get() : null);
        }
        if ((dirtyFlags & 4L) != 0) {
            this.buttonSubmit.setOnClickListener(this.submitListener);
            this.footerText.setOnClickListener(this.disclaimerListener);
        }
    }

    /** Id 1 (submit) shows the progress indicator and joins; id 2 (disclaimer) opens the sheet. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onIndexSelected(int id) {
        EvreMexViewModel vm = this.viewModel;
        if (vm == null) return;
        if (id == 1) {
            vm.getShouldShowProgressIndicator().setValue(Boolean.TRUE);
            CoroutineLauncher.launch(vm.getScope(), null, null, (Function2) new EvreMexCollector(vm), 3);
        } else if (id == 2) {
            vm.getConfirmEvent().setValue(Unit.INSTANCE);
        }
    }
}

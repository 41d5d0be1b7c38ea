/*
 * Abstract binding for the invitee code entry screen: a send button, cancel button, code entry
 * field, timer text and scroll view, plus an InviteeCodeViewModel reference, with a static bind()
 * that looks up the binding of an inflated root.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.guardian.common.components.codeentry.CodeEntryEditText;
import com.gm.guardian.ui.invitee.InviteeCodeViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class InviteeCodeBinding extends androidx.databinding.ViewDataBinding
{

    /** The binding of a root view inflated from this binding's layout. */
    public static InviteeCodeBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int DEFAULT_VIEW_ID;
    public final MaterialButton sendButton;
    public final Button cancelButton;
    public final CodeEntryEditText codeEntryInput;
    public final ScrollView scrollView;
    public final TextView timerText;
    /**
     * Left null by the constructor.
     */
    public InviteeCodeViewModel viewModel;

    static {
        DEFAULT_VIEW_ID = 0;
    }

    public InviteeCodeBinding(final Object o, final View view, final MaterialButton sendButton, final Button cancelButton, final CodeEntryEditText codeEntryInput, final TextView timerText, final ScrollView scrollView) {
        // Reserves 1 observed-field slot, so a subclass can register one observable with id 0.
        super(o, view, 1);
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
        this.codeEntryInput = codeEntryInput;
        this.timerText = timerText;
        this.scrollView = scrollView;
    }
}

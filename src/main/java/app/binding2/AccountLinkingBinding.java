/*
 * Abstract data-binding base that stores a recycler list, a material button and a text view from
 * its layout, plus a public view model reference; it binds nothing itself and leaves
 * executeBindings() to subclasses.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class AccountLinkingBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;

    public final RecyclerView accountsList;
    public final MaterialButton linkButton;
    public final TextView messageText;

    public AccountLinkingViewModel viewModel;

    /**
     * The binding component arrives last here but goes first to super, and 2 reserves two
     * observable slots.
     */
    public AccountLinkingBinding(View view, TextView textView, RecyclerView recyclerView, MaterialButton materialButton, Object obj) {
        super(obj, view, 2);
        this.accountsList = recyclerView;
        this.linkButton = materialButton;
        this.messageText = textView;

    }

}

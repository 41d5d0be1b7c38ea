/*
 * Holds a screen's submit button, member list and three text views, plus its EvreMexViewModel, for
 * a concrete binding to fill in. bind returns the binding for an inflated root, and the
 * constructor reserves three observable slots.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm.guardian.ui.evreMex.EvreMexViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class EvreMexBinding3 extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static EvreMexBinding3 bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public static final int NO_ID;

    public final Button buttonSubmit;

    public final RecyclerView listView;

    public final TextView messageText;

	/**
	 * The constructor does not set this field, so it stays null until assigned.
	 */
	public EvreMexViewModel viewModel;

    public final TextView detailText;

    public final TextView footerText;

    static {
        NO_ID = 0;
    }

    /** The members list under the name the list observer (evremex.FamilyObserver) uses. */
    public final RecyclerView getFamilyList() {
        return listView;
    }

    public EvreMexBinding3(Object bindingComponent, View rootView, Button button, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, rootView, 3);
        this.buttonSubmit = button;
        // getFamilyList also returns this list.
        this.listView = recyclerView;
        this.messageText = textView;
        this.detailText = textView2;
        this.footerText = textView3;

    }

}

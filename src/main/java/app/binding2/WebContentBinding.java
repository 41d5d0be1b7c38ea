/*
 * Abstract binding base for a web view shown with a group and two material buttons, plus a public
 * view model reference; binding is left to subclasses.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import legal.TermsViewModel;

public abstract class WebContentBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;

    public final Group contentGroup;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final WebView webView;

    public TermsViewModel viewModel;

    public WebContentBinding(final Object bindingComponent, final View view, final MaterialButton materialButton,
                             final MaterialButton materialButton1, final Group group, final WebView webView) {
        // One observable slot; the first button argument becomes primaryButton and the second
        // secondaryButton.
        super(bindingComponent, view, 1);
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton1;
        this.contentGroup = group;
        this.webView = webView;
    }
}

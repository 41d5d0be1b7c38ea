/*
 * Abstract binding base for a web panel: a WebView, a positive and a negative MaterialButton, and
 * a constraint Group, plus a PrivacyViewModel slot.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import app.util2.PrivacyViewModel;

public abstract class WebPanelBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final Group buttonGroup;
    public final WebView webView;
    public PrivacyViewModel viewModel;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * The first button becomes positiveButton and the second negativeButton; the base receives 1.
     */
    public WebPanelBinding(Object obj, View view, MaterialButton materialButton, MaterialButton materialButton2, Group group, WebView webView2) {
        super(obj, view, 1);
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.buttonGroup = group;
        this.webView = webView2;
    }
}

package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

/**
 * Abstract holder for a layout whose single bound view is a WebView.
 */
public abstract class WebViewBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static WebViewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
    public static final int INITIAL_VALUE;
    public final WebView webView;
    /** The screen's view model; stays null until assigned. No binding expression reads it. */
    public ViewModel viewModel;

    static {
        INITIAL_VALUE = 0;
    }

    public WebViewBinding(Object obj, View view, WebView webView2) {
        super(obj, view, 0);
        this.webView = webView2;
    }
}

package app.binding2;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a layout whose single bound view is a WebView.
 */
public abstract class WebViewBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;
    public final WebView webView;

    static {
        INITIAL_VALUE = 0;
    }

    public WebViewBinding(Object obj, View view, WebView webView2) {
        super(obj, view, 0);
        this.webView = webView2;
    }
}

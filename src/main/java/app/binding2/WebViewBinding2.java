/*
 * Holds the layout's single WebView, with no view model slot and no observed fields;
 * WebViewBindingImpl supplies the empty binding methods.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding2 extends ViewDataBinding {
    public static final int FLAG_COUNT;
    public final WebView webView;

    static {
        FLAG_COUNT = 0;
    }

    public WebViewBinding2(Object bindingComponent, View root, WebView webView) {
        super(bindingComponent, root, 0);
        this.webView = webView;
    }
}

package app.binding2;

import android.view.View;
import android.webkit.WebView;

public final class SimpleWebViewBinding extends WebViewBinding {
    public long dirtyFlags;

    /**
     * This always returns false, so only invalidateAll() ever marks this binding dirty.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SimpleWebViewBinding(Object obj, View view, WebView webView) {
        super(obj, view, webView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        // The WebView is never touched here. The pass only clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 keeps hasPendingBindings() true until executeBindings() runs.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}

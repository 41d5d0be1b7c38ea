package app.binding2;

import android.view.View;
import android.webkit.WebView;

/**
 * Binds nothing: executeBindings() only clears the pending bits.
 */
public final class WebViewBindingImpl extends WebViewBinding2 {
    public long mDirtyFlags;

    @Override  // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        // Sets the pending bits to 2, so hasPendingBindings() reports true until the next executeBindings() clears them.
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public WebViewBindingImpl(Object bindingComponent, View root, WebView webView) {
        super(bindingComponent, root, webView);
    }
}

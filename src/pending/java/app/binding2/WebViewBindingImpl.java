package app.binding2;

import android.view.View;
import android.webkit.WebView;

/**
 * Binds nothing: h() only clears the pending bits.
 */
public final class WebViewBindingImpl extends WebViewBinding2 {
    public long mDirtyFlags;

    @Override  // androidx.databinding.r_2
    public void h() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override  // androidx.databinding.r_2
    public boolean l() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.r_2
    public void m() {
        // Sets the pending bits to 2, so l() reports true until the next h() clears them.
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        this.s();
    }

    @Override  // androidx.databinding.r_2
    public boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public WebViewBindingImpl(Object bindingComponent, View root, WebView webView) {
        super(bindingComponent, root, webView);
    }
}

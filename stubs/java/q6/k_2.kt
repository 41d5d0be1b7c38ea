// Stand-in for a Navigation internal (obfuscated q6.k_2): a back-stack entry: [b] its
// destination, [c] its arguments, with the view models kept for it.
package q6

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class k_2(@JvmField val b: Any?, @JvmField val c: Bundle?, private val store: ViewModelStore = ViewModelStore()) : ViewModelStoreOwner {
    override fun getViewModelStore(): ViewModelStore = store
}

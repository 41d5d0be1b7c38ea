// Stand-in for a Navigation internal merged under the obfuscated name mr.a_2: [S] builds a
// back-stack entry for a destination and its arguments.
package mr

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import q6.k_2

class a_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun S(context: Context, destination: Any?, args: Bundle?, lifecycleState: Lifecycle.State, viewModelStores: Any?): k_2 =
            k_2(destination, args)
    }
}

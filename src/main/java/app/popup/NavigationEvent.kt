/*
 * Pairs a navigation action ID with an optional argument Bundle.
 */
package app.popup

import android.os.Bundle
import androidx.annotation.IdRes

data class NavigationEvent(@IdRes val action: Int, val bundle: Bundle? = null)

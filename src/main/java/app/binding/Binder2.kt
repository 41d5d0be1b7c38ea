package app.binding

import androidx.compose.runtime.Composer
import app.sorting.ComponentHolder

/** Binds a holder's content at a position through the composer (CommonUtils.applyBinding). */
fun interface Binder2 {
    fun bind(holder: ComponentHolder, composer: Composer, position: Int)
}

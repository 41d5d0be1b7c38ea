package uy

import app.scope.api.LocalKey

/** Makes the keys of the values that a layout node hands to the nodes below it. */
object TextBindingAdapter {
    /** A new key, distinct from every other, whose value defaults to [defaultFactory]'s. */
    @JvmStatic
    fun createLocalKey(defaultFactory: () -> Any?): LocalKey = LocalKey(defaultFactory)
}

// Stand-in for the Kotlin reflection runtime's chained member scope (kotlin-reflect is not on this
// build's class path), under the name com.gallevo.sdk.core.TrackingUtils calls it by.
package com.gallevo.sdk.core

import e60.n_2
import ey.SizedList

object ScopeChains {
    /** The one scope when there is one, else a scope named by the message chaining them all. */
    @JvmStatic
    fun create(message: String, scopes: SizedList<n_2>): n_2 =
        if (scopes.a == 1) scopes.items[0] else n_2(message)
}

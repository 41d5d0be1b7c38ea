@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package onboarding

import androidx.compose.foundation.pager.PagerScope

/**
 * A stateless singleton: `scope` and `page` are ignored.
 */
object PagerContentLambda : (PagerScope, Int) -> Unit {
    override fun invoke(scope: PagerScope, page: Int) {
        // Pages draw no content of their own.
    }
}

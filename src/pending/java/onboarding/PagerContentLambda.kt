package onboarding

import pager.o_2

/**
 * A stateless singleton: `scope` and `page` are ignored.
 */
object PagerContentLambda : (o_2, Int) -> Unit {
    override fun invoke(scope: o_2, page: Int) {
        // Pages draw no content of their own.
    }
}

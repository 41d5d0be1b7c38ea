package onboarding

import pager.s_2

suspend fun s_2.prev() {
        // This does nothing at index 0, so the index never goes below zero.
        if (g() > 0) {
            h(g() - 1, 0f)
        }

}

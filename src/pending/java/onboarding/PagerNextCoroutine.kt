package onboarding

import pager.s_2

suspend fun s_2.next() {
        // It advances only while g() is below f() - 1, so it never passes that bound.
        if (g() < f() - 1) {
            h(g() + 1, 0f)
        }

}

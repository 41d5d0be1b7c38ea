package com.gm.guardian

import app.start.sdkRequestsAnswered
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The program's own Application as the tests run it (Robolectric takes `Test<Application>` from
 * the same package). Every test starts the bug SDK, whose start sends requests on its one request
 * thread; after each test that thread is let finish them, so that no answer is written while the
 * next test's environment is being set up (a preferences write then waits forever and stops the
 * thread for every later test).
 */
class TestGuardianApplication : GuardianApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        // A thread still busy after 20 s is left to the next test, as before this wait.
        runCatching { sdkRequestsAnswered() }
    }
}

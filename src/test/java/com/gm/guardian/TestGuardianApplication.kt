package com.gm.guardian

import android.os.Looper
import app.executor.Executors2
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method
import java.util.concurrent.Callable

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
        val done = Executors2.getExecutor("API-executor").submit(Callable { true })
        val deadline = System.currentTimeMillis() + 20_000
        while (!done.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

package app.injection

import androidx.lifecycle.ProcessLifecycleOwner
import app.review.DispatcherProvider
import app.settings4.CacheManager
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.SystemTimeClock
import dagger.internal.Factory

/**
 * The graph's values that need nothing else (AppComponent2's CacheManager module), by kind: 0 the
 * system clock, 1 the coroutine dispatchers, 2 the locale helper, any other kind the process
 * lifecycle owner.
 */
class SessionProvider(val module: CacheManager, val kind: Int) : Factory<Any> {
    override fun get(): Any = when (kind) {
        0 -> SystemTimeClock()
        1 -> DispatcherProvider()
        2 -> LocaleUtil
        else -> ProcessLifecycleOwner.get()
    }
}

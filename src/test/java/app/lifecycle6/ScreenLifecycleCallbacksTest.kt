package app.lifecycle6

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.instabug.library.Instabug
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenLifecycleCallbacksTest {
    class First : Activity()
    class Second : Activity()
    class Host : androidx.fragment.app.FragmentActivity()
    class Shown : androidx.fragment.app.Fragment()

    @Test
    fun currentScreenIsTheResumedActivityAndADestroyedOneIsDropped() {
        // The program's start (GuardianApplication) built the SDK and registered its callbacks; the
        // screen tree is process-wide, so screens earlier tests left resumed are dropped first.
        val root = factories.DeviceUtil.screensRoot.value as ScreenContainer
        root.childNodes().toList().forEach { root.removeChild(it.id) }
        val first = Robolectric.buildActivity(First::class.java).setup()
        assertEquals(First::class.java.name, Instabug.currentScreen()?.fullName)

        first.pause()
        val second = Robolectric.buildActivity(Second::class.java).setup()
        assertEquals(Second::class.java.name, Instabug.currentScreen()?.fullName)

        second.pause().stop().destroy()
        first.resume()
        assertEquals(First::class.java.name, Instabug.currentScreen()?.fullName)

        first.pause()
        assertNull(Instabug.currentScreen())
    }

    @Test
    fun aResumedFragmentIsTheCurrentScreenUntilItIsRemoved() {
        val root = factories.DeviceUtil.screensRoot.value as ScreenContainer
        root.childNodes().toList().forEach { root.removeChild(it.id) }
        val host = Robolectric.buildActivity(Host::class.java).setup()
        val fragment = Shown()
        host.get().supportFragmentManager.beginTransaction().add(fragment, "shown").commitNow()
        assertEquals(Shown::class.java.name, Instabug.currentScreen()?.fullName)

        host.get().supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals(Host::class.java.name, Instabug.currentScreen()?.fullName)
        host.pause().stop().destroy()
    }
}

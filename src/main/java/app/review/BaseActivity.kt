package app.review

import android.os.Bundle
import app.autocapture.ComponentHooks
import app.bridge.CompatActivity
import app.logging2.AdviserOrigin
import app.logging2.Scrutinizer
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.DeviceInfo
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity : CompatActivity() {
    @Inject
    lateinit var scrutinizer: Scrutinizer

    @Inject
    lateinit var deviceUtil: DeviceInfo

    @Subscribe(sticky = true)
    fun handleAppEvent(@Suppress("UNUSED_PARAMETER") event: Any) {

    }

    /**
     * Runs the activity hook and applies the activity's resources to the base context
     *
     * @param savedInstanceState      which is the bundle to set in the activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The hook runs before super.onCreate, so it sees the activity before the base class
        // creates it.
        ComponentHooks.traceActivity(this)
        super.onCreate(savedInstanceState)
        ActivityInjector.applyResources(
            baseContext,
            resources
        )
    }

    /**
     * Unregisters the activity from the event bus when it is destroyed
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Make sure the activity is registered with the event bus to receive events
     */
    override fun onStart() {
        // Registration happens on every start but is removed only in onDestroy, so this check
        // stops a second registration after a stop and restart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
    }


    /**
     * Reports that the app went to the background
     */
    public override fun onPause() {

        // The backgrounded event is sent on every pause, including when another activity of the
        // app comes to the front. The list holds null, the Android ID and the version label, in
        // that order.
        scrutinizer.launchEvent(
            AdviserOrigin.APP_BACKGROUNDED,
            "",
            arrayListOf(
                null,
                deviceUtil.androidId,
                deviceUtil.versionLabel
            )
        )

        super.onPause()
    }

    public override fun onResume() {
        // The same list is sent as the foregrounded event on every resume, before super.onResume.
        scrutinizer.launchEvent(
            AdviserOrigin.APP_FOREGROUNDED,
            "",
            arrayListOf(
                null,
                deviceUtil.androidId,
                deviceUtil.versionLabel
            )
        )
        super.onResume()
    }
}

/*
 * Packs five unrelated background jobs and a fallback into one Runnable, with kind choosing the
 * branch run() takes. Owner, payload, context and extra are untyped slots that each branch casts
 * to what it needs, so the caller must fill them to match the kind. Kind 4, built by the secondary
 * constructor, chains tasks per key: it runs the wrapped runnable, then scheduleNext either drops
 * the key's queue once it is empty or submits the next queued task. Kind 1 always finishes the
 * broadcast's PendingResult, even when updating a component throws.
 */
package app.runtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import app.attachment.AttachmentType
import app.collect.UploadRequest
import app.components.ComponentSwitch
import app.executor.BackgroundExecutor
import app.features.OnboardingPresenter
import app.image.ImageLoadCallback
import app.report3.InstabugSdk
import app.tracking2.TelemetryPayload
import app.tracking2.UploadRunnable
import ui.input.BindingAdapters
import app.ui3.CallbackHandler
import com.heapanalytics.__shaded__.com.google.protobuf.u0_2
import com.heapanalytics.android.internal.CommonProtos
import com.heapanalytics.android.internal.UserPropertiesProtos
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.core.q1_2
import worker.Logger2
import java.util.Queue

class DispatchRunnable(
    val owner: Any?,
    val payload: Any?,
    val context: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Stores key as payload, runnable as context and queue as extra, which are the slots run_4 and
     * scheduleNext read back.
     */
    constructor(owner: BackgroundExecutor, key: String, runnable: Runnable, queue: Queue<*>?) :
        this(owner, key, runnable, queue, 4)

    override fun run() {
        // Kinds 0 to 4 each have their own branch; any other value, such as 5 or -1, goes to
        // run_core.
        when (kind) {
            0 -> run_0()
            1 -> run_1()
            2 -> run_2()
            3 -> run_3()
            4 -> run_4()
            else -> run_core()
        }
    }

    /**
     * When an ErrorState payload is present, its menu is closed while the fragment's
     * shouldCloseImmediately is true, and the flag is reset to false afterwards. Separately, the
     * menu item in context triggers performItemAction only when it is enabled and has a submenu.
     */
    private fun run_0() {
        val item = payload as ErrorState?
        if (item != null) {
            val owner = owner as OnboardingPresenter
            val view = owner.fragment as BaseFragment
            view.shouldCloseImmediately = true
            item.menu.close(false)
            val view2 = owner.fragment as BaseFragment
            view2.shouldCloseImmediately = false
        }

        val menu = context as MenuItem
        if (menu.isEnabled) {
            val submenu = menu.hasSubMenu()
            if (submenu) {
                (extra as CountryByRegion).performItemAction(menu, null, 4)
            }
        }
    }

    /**
     * Reads four proxy flags from the intent, each false when missing, logs them, and then enables
     * or disables the matching constraint proxy component.
     */
    private fun run_1() {
        try {
            val intent = payload as Intent
            val key1 = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
            val charging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
            val key2 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
            val key3 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
            Logger2.get().debug(
                ConstraintProxyUpdateReceiver.TAG,
                String.format(
                    "Updating proxies: BatteryNotLowProxy enabled (%s), BatteryChargingProxy enabled (%s), StorageNotLowProxy (%s), NetworkStateProxy enabled (%s)",
                    key1,
                    charging,
                    key2,
                    key3
                )
            )
            val context = context as Context
            ComponentSwitch.setEnabled(context, ConstraintProxy.BatteryNotLowProxy::class.java, key1)
            ComponentSwitch.setEnabled(context, ConstraintProxy.BatteryChargingProxy::class.java, charging)
            ComponentSwitch.setEnabled(context, ConstraintProxy.StorageNotLowProxy::class.java, key2)
            ComponentSwitch.setEnabled(context, ConstraintProxy.NetworkStateProxy::class.java, key3)
        } finally {
            (extra as BroadcastReceiver.PendingResult).finish()
        }
    }

    /**
     * Sends the properties only when info.t().s() differs from the value last stored under
     * lastUserIdWithInitProps; a match returns before anything is built or sent.
     */
    private fun run_2() {
        val heap = owner as com.heapanalytics.android.internal.a_2
        heap.b.a(true)
        heap.a = heap.b.b()
        val info = payload as CommonProtos.UserInfo
        // -1 is the default when nothing has been stored yet, so the first run goes ahead unless
        // the compared value is itself -1.
        val lastUserId = heap.p.getLong("lastUserIdWithInitProps", -1L)
        if (info.t().s() == lastUserId) {
            return
        }

        val builder: u0_2 = UserPropertiesProtos.UserProperties.u()
        val environmentId = synchronized(heap) { heap.d }
        builder.d()
        UserPropertiesProtos.UserProperties.q(builder.b as UserPropertiesProtos.UserProperties, environmentId)
        val userBuilder: u0_2 = synchronized(heap) { heap.g.b() }
        userBuilder.d()
        CommonProtos.UserInfo.s(userBuilder.b as CommonProtos.UserInfo)
        builder.d()
        UserPropertiesProtos.UserProperties.s(
            builder.b as UserPropertiesProtos.UserProperties,
            userBuilder.b() as CommonProtos.UserInfo
        )
        val applicationInfo = heap.b()
        builder.d()
        UserPropertiesProtos.UserProperties.r(builder.b as UserPropertiesProtos.UserProperties, applicationInfo)
        val deviceInfo = heap.a
        builder.d()
        UserPropertiesProtos.UserProperties.t(builder.b as UserPropertiesProtos.UserProperties, deviceInfo)
        val properties = builder.b() as UserPropertiesProtos.UserProperties
        val envelope = context as TelemetryPayload
        val header = extra as UploadRequest
        val message = com.heapanalytics.android.core.l_2(properties, TelemetryPayload(envelope), null)
        // The upload runs on a new thread while the id is stored right after, so a later run with
        // the same id returns early whether or not this upload succeeded.
        com.heapanalytics.android.core.e_2().newThread(UploadRunnable(header, message)).start()
        val edit = heap.p.edit()
        edit.putLong("lastUserIdWithInitProps", info.t().s())
        edit.apply()
    }

    /**
     * Loads the handler's image only when imageUri is set, with a callback that is given this
     * runnable.
     */
    private fun run_3() {
        val handler = payload as CallbackHandler
        if (handler.imageUri != null) {
            val context = InstabugSdk.getContext()
            val uri = handler.imageUri
            val type = AttachmentType.IMAGE
            BindingAdapters.loadImage(context, uri, ImageLoadCallback(this))
        }
    }

    /**
     * The finally block still schedules the key's next task when the wrapped runnable throws, so
     * one failure does not stall the rest of that key's queue.
     */
    private fun run_4() {
        try {
            (context as Runnable).run()
        } finally {
            this.scheduleNext()
        }
    }

    /**
     * An empty payload is passed on as null rather than as a zero-length array; any other array is
     * passed through as it is.
     */
    private fun run_core() {
        val bytes = payload as ByteArray
        val len = bytes.size
        if (len == 0) {
            (owner as android.support.v4.media.e_2).e(null, context as q1_2, extra as Trip)
        } else {
            (owner as android.support.v4.media.e_2).e(bytes, context as q1_2, extra as Trip)
        }
    }

    // Drops the key once its queue is empty, otherwise runs the next queued task.
    private fun scheduleNext() {
        val bkgExec = owner as BackgroundExecutor
        synchronized("OrderedExecutor") {
            var task: Runnable? = null
            val queue = extra as Queue<*>?
            if (queue != null && queue.isEmpty()) {
                // An empty queue means the key has no more work, so its entry is removed from
                // queues and nothing is executed.
                bkgExec.queues.remove(payload as String)
            } else {
                val pending = extra as Queue<*>?
                if (pending != null) {
                    // poll takes the head task; when the queue is null, task stays null and
                    // nothing runs.
                    task = pending.poll() as Runnable?
                }
            }

            if (task != null) {
                bkgExec.executor.execute(task)
            }
        }
    }
}

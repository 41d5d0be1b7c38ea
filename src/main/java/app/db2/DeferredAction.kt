/*
 * Builds, on demand, the objects that other classes hold lazily, and picks the work by the integer
 * kind stored with the target. Each instance is a no-argument function, so it can be passed
 * straight to lazy or to any caller that expects a Function0. invoke casts the target to the type
 * its kind needs, so a mismatched target and kind fail with ClassCastException on the first call.
 */
package app.db2

import android.app.ApplicationExitInfo
import android.app.PendingIntent
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import anr.ThreadBlockParser
import app.autocapture.ComponentHooks
import app.common.ReferenceHolder
import app.report3.ThemeRegistry
import com.gm.guardian.receiver.GeofenceBroadcastReceiver
import com.gm.guardian.ui.roadside.SplashFragment
import com.gm.guardian.ui.roadside.confirm.ConfirmDetailsFragment
import com.gm.guardian.ui.roadside.selectLocation.SelectLocationFragment
import com.gm.guardian.ui.roadside.service.FuelFragment
import com.gm.guardian.ui.roadside.service.JumpStartFragment
import com.gm.guardian.ui.roadside.service.LockoutFragment
import com.gm.guardian.ui.roadside.service.SelectServiceFragment
import com.gm.guardian.ui.roadside.service.TireChangeFragment
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleAddedFragment
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoFragment
import com.gm.guardian.ui.roadside.wheelCount.WheelCountFragment
import com.gm.guardian.util.ContextHolder
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda

/**
 * Lambda(0) records arity zero, which matches the single no-argument invoke.
 */
class DeferredAction(val target: Any?, val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kinds 0, 10 to 21, 24, 26 and 28 return a value; the other kinds wait in
     * DeferredAction.9.kt and throw here.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val wrapper = target as LazyOpenHelperWrapper
                val helper: SQLiteOpenHelper
                // Only a named database is moved: its name is resolved against noBackupFilesDir,
                // so the file stays out of automatic backup; with a null name or the flag off, the
                // name is passed on unchanged.
                if (wrapper.name != null && wrapper.useNoBackupDir) {
                    val noBackupFilesDir = wrapper.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, wrapper.name)
                    helper = FrameworkOpenHelper(wrapper.context, file.absolutePath, ReferenceHolder(null, 8), wrapper.callback, wrapper.lenient)
                } else {
                    helper = FrameworkOpenHelper(wrapper.context, wrapper.name, ReferenceHolder(null, 8), wrapper.callback, wrapper.lenient)
                }
                // The flag is read here, at creation, so a value set on the wrapper before the
                // first database request still takes effect.
                helper.setWriteAheadLoggingEnabled(wrapper.writeAheadLogging)
                helper
            }
            // Eleven kinds share one branch, and resolveViewModelFactory tells them apart by the
            // same kind.
            10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> resolveViewModelFactory()
            21 -> {
                val holder = target as ContextHolder
                val intent = Intent(holder.appContext, GeofenceBroadcastReceiver::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for this
                // receiver and refreshes its extras, while FLAG_MUTABLE lets the system fill in
                // extras when it sends it.
                ComponentHooks.getBroadcastPendingIntent(
                    holder.appContext,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            // Group 1 captures the quoted thread name, and groups 2 to 4 capture the optional
            // prio, the tid and one word after them. find runs before the matcher is returned, so
            // callers read groups directly, and that throws if nothing matched.
            24 -> Pattern
                .compile(
                    "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*",
                    0
                )
                .matcher((target as ThreadBlockParser).threadBlock)
                .also { it.find() }
            // This is null when the exit record carries no trace.
            26 -> (target as ApplicationExitInfo).traceInputStream
            // The Handler posts its work to the thread of the given Looper.
            28 -> Handler(target as Looper)
            // The other kinds wait in DeferredAction.9.kt (kept out of the build).
            else -> throw UnsupportedOperationException("DeferredAction kind $kind")
        }
    }

    fun resolveViewModelFactory(): ViewModelProvider.Factory {
        val target = this.target
        // Kind 20, and any kind outside 10 to 19, lands in the last branch, which casts the target
        // to WheelCountFragment.
        return when (kind) {
            10 -> ((target as SplashFragment).viewModelFactory)
            11 -> ((target as ConfirmDetailsFragment).viewModelFactory)
            12 -> ((target as SelectLocationFragment).viewModelFactory)
            13 -> ((target as FuelFragment).viewModelFactory)
            14 -> ((target as JumpStartFragment).viewModelFactory)
            15 -> ((target as LockoutFragment).viewModelFactory)
            16 -> ((target as SelectServiceFragment).viewModelFactory)
            17 -> ((target as TireChangeFragment).viewModelFactory)
            18 -> ((target as VehicleAddedFragment).viewModelFactory)
            19 -> ((target as VehicleInfoFragment).viewModelFactory)
            else -> ((target as WheelCountFragment).viewModelFactory)
        }
    }
}

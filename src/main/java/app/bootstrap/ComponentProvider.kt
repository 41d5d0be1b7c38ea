/*
 * Builds a ComponentGraph from providers, opens databases through a lazily opened helper, and
 * reacts to bug invocations. Nearly every member reads the shared context, so it must be set (by
 * the primary constructor or later) before use. createComponent fills the graph in a fixed order
 * because each provider takes ones assigned before it. readCachedSettings reads a cached JSON
 * settings file from the directory that getCrashlyticsDir resolves.
 */
package app.bootstrap

import android.content.Context
import android.net.Uri
import android.util.Log
import adapters.TextBindingAdapter
import app.compat.AppUtils
import app.db2.LazyOpenHelperWrapper
import app.executor.Executors2
import app.mapping.BaseSessionData
import bindings.Bindings
import com.google.firebase.crashlytics.internal.common.f_2
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.library.core.plugin.BugInvocationListener
import composite.CompositeProvider
import composite.ProviderWrapper
import dbhelper.OpenConfig
import dbhelper.OpenHelper
import dbhelper.OpenHelperFactory
import deps.Dependencies
import holder.FieldFactory
import holder.HolderFactory
import provider.ContextProvider
import provider.SingletonProvider
import session.SessionFactory
import view.inspect.AddressEntryBinding
import view.inspect.ComponentGraph
import view.inspect.ViewHelper
import java.io.File
import java.io.FileInputStream
import java.util.Scanner
import org.json.JSONObject

class ComponentProvider(var context: Context?) :
    BugInvocationListener,
    OpenHelperFactory {

    /**
     * Leaves context null; assign it before calling any member, or they throw.
     */
    constructor() : this(null)

    /**
     * Fails with IllegalStateException while context is null; otherwise each graph field is
     * assigned only after the fields it is built from.
     */
    fun createComponent(): ComponentGraph {
        val ctx = context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        return ComponentGraph().apply {
            defaults = SingletonProvider.of(ViewHelper.defaults)
            contextProvider = ContextProvider(ctx)
            // fieldFactory stays local and is only reachable through configProvider.
            val fieldFactory = FieldFactory(contextProvider, Bindings.primary, Bindings.secondary, 0)
            configProvider = SingletonProvider.of(HolderFactory(contextProvider, fieldFactory))

            // Dependencies provider
            keyFactory = FieldFactory(contextProvider, Dependencies.first, Dependencies.second, 1)
            // Uses keyFactory, assigned just above, so these two assignments cannot be swapped.
            dependencies = SingletonProvider.of(
                AddressEntryBinding(
                    Bindings.primary,
                    Bindings.secondary,
                    Dependencies.third,
                    keyFactory,
                    SingletonProvider.of(ProviderWrapper(contextProvider, 1)),
                    2
                )
            )

            // Local and built from dependencies, so it must follow that assignment; it feeds both
            // reportsSender and session.
            val statusProvider = CompositeProvider(
                contextProvider,
                dependencies,
                ProviderWrapper(Bindings.primary, 0),
                Bindings.secondary,
                0
            )
            // Only consumed by session below, and it receives dependencies twice.
            val reportsSender = AddressEntryBinding(
                defaults,
                configProvider,
                statusProvider,
                dependencies,
                dependencies,
                1
            )

            // Assigned last because it takes reportsSender and a SessionFactory made from the
            // graph's other providers.
            session = SingletonProvider.of(
                AddressEntryBinding(
                    Bindings.primary,
                    Bindings.secondary,
                    reportsSender,
                    SessionFactory(contextProvider, configProvider, dependencies, statusProvider, defaults, dependencies, dependencies),
                    CompositeProvider(defaults, dependencies, statusProvider, dependencies, 1),
                    0
                )
            )
        }
    }

    /**
     * Returns the ".com.google.firebase.crashlytics" folder under the app's files directory,
     * creating it if missing; gives null with a warning when mkdirs fails, and throws
     * NullPointerException if context is null.
     */
    fun getCrashlyticsDir(): File? {
        val dir = File(context!!.filesDir, ".com.google.firebase.crashlytics")
        val result = if (dir.exists()) {
            dir
        } else if (dir.mkdirs()) {
            dir
        } else {
            Log.w("FirebaseCrashlytics", "Couldn't create file", null)
            null
        }
        return result
    }

    fun readCachedSettings(): JSONObject? {
        var settings: JSONObject? = null
        var content = ""
        // Debug messages are written only when Log.isLoggable allows level 3 (Log.DEBUG) for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Reading cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            try {
                val file = File(ComponentProvider(context).getCrashlyticsDir(),
                    "com.crashlytics.settings.json")

                if (!file.exists()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "No cached settings found.", null)
                    }
                    // Returning here still runs the finally block, which then gets a null stream.
                    return null
                }
                fileInputStream = FileInputStream(file)
                // The "\\A" delimiter makes the whole stream one token; an empty file leaves
                // content as "", which JSONObject rejects, so the catch below leaves settings
                // null.
                val scanner = Scanner(fileInputStream).useDelimiter("\\A")
                if (scanner.hasNext()) {
                    content = scanner.next()
                }
                settings = JSONObject(content)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            }
            // Null whenever opening, reading or parsing threw; the error is only logged.
            return settings
        } finally {
            // Runs on every exit path, including the early return, with fileInputStream possibly
            // still null.
            f_2.b(
                fileInputStream, "Error while closing settings cache file."
            )
        }
    }

    /**
     * Ignores uri and args: it always starts the dialog activity, then may queue a send of offline
     * messages; context must be non-null.
     */
    override fun f(uri: Uri?, vararg args: String?) {
        context!!.startActivity(
            InstabugDialogActivity.x(
                context,
                null,
                null,
                null,
                true
            )
        )
        // All three must hold: the REPLIES feature is on, identity is either not required or
        // already present, and BaseSessionData has at least one item.
        if (TextBindingAdapter.isFeatureEnabled("REPLIES") &&
            (!TextBindingAdapter.isIdentityRequired() || TextBindingAdapter.getIdentity() != null) &&
            BaseSessionData.getItems().size > 0
        ) {
            Executors2.execute(androidx.emoji2.text.OfflineMessagesSender(1))
        }
    }

    /**
     * Takes only name and callback from the given config; the rest comes from
     * AppUtils.createConfig, useNoBackupDir is forced to true, and the wrapper gets false as its
     * last argument.
     */
    override fun createConfiguration(config: OpenConfig): OpenHelper {
        val b: OpenConfig = AppUtils.createConfig(context!!)
        b.name = config.name
        b.callback = config.callback
        b.useNoBackupDir = true
        val built = b.build()
        return LazyOpenHelperWrapper(built.context, built.name, built.callback, built.useNoBackupDir, false)
    }
}

package factories

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import app.lifecycle6.ScreenTracker
import app.screencapture.ScreenCapturePermission
import app.settings4.SdkHelper
import app.settings4.SettingsState
import java.lang.ref.WeakReference
import repro.StorageConfig
import screenshot2.CaptureOptions

/**
 * The bug SDK's service locator for the UI side: the focus state of the current window, the
 * shared screen tracker, the activity-lifecycle delegate, the screenshot storage and the SDK's
 * preference files. Shared values are built once, by the factories of this package.
 */
object FocusStateManager {
    /** The SDK's registered plug-ins. */
    @JvmStatic
    fun getPlugins(): List<app.dispatch.Plugin> = com.instabug.library.core.plugin.PluginRegistry.b


    private var focusedView: WeakReference<View>? = null

    /** The focus state of the current window; gesture steps carry a snapshot of it. */
    @JvmStatic
    fun current(): FocusStateManager = this

    val state: FocusState
        get() = FocusState(focusedView?.get(), editTextFocused)

    class FocusState(val focusedView: View?, val editTextFocused: Boolean) {
        fun snapshot(): Map<String, Any?> =
            mapOf("focused_view" to focusedView?.javaClass?.name, "edit_text_focused" to editTextFocused)
    }

    /** The upload in progress (an upload.UploadManager), if any. */
    @JvmField
    @Volatile
    var current: Any? = null

    @Volatile
    private var editTextFocused = false

    @Volatile
    private var enabled = true

    /** Set by the first started activity (see AppLifecycleCallbacks), under this class's lock. */
    @JvmField
    var sdkHandler: SdkHelper? = null

    @JvmStatic
    val sdkHelper: SdkHelper?
        get() = sdkHandler

    /** One screen tracker for the activity and fragment callbacks. */
    @JvmField
    val trackerHolder: Lazy<ScreenTracker> = lazy { HandlerFactory.INSTANCE.invoke() as ScreenTracker }

    private val lifecycleCallbacks by lazy { ConfigFactory.INSTANCE.invoke() as Application.ActivityLifecycleCallbacks }

    private val storage by lazy { JobFactory.INSTANCE.invoke() as StorageConfig }

    private val capturePermission by lazy { BuildVersionGate.INSTANCE.invoke() as ScreenCapturePermission? }

    @JvmStatic
    fun getInstance(): FocusStateManager = this

    private val dispatchingExecutor by lazy { app.dispatch.DispatchingExecutor() }

    @get:JvmName("reproStateValue")
    private val reproState by lazy { ReproState() }

    /** The user interactions recorded for the repro steps. */
    @JvmStatic
    fun getReproState(): ReproState = reproState

    class ReproState {
        private val interactions = java.util.concurrent.CopyOnWriteArrayList<Any?>()

        fun getInteractions(): List<Any?> = interactions.toList()

        fun record(interaction: Any?) {
            interactions.add(interaction)
        }
    }

    /** The visual user steps recorded so far (the repro interactions), as a report takes them. */
    val visualSteps: List<Any?>
        get() = reproState.getInteractions()

    /** The app's network diagnostics callbacks. */
    @JvmStatic
    val networkDiagnosticsCollector: Any by lazy { app.diagnostics3.DiagnosticsCollector() }

    /** The SDK's executor that hands work on to its ordered queues. */
    @JvmStatic
    fun getExecutor(): Any = dispatchingExecutor

    fun setFocusedView(view: WeakReference<View>?) {
        focusedView = view
    }

    /** Focus moved to [newFocus]: the EditText flag follows it while the tracking is enabled. */
    fun onFocusChanged(oldFocus: View?, newFocus: View?) {
        if (enabled) editTextFocused = newFocus is EditText
    }

    fun setEditTextFocused(focused: Boolean) {
        editTextFocused = focused
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) {
            focusedView = null
            editTextFocused = false
        }
    }

    @JvmStatic
    fun lifecycleDelegate(): Application.ActivityLifecycleCallbacks = lifecycleCallbacks

    /** null below API 34, where screen-capture callbacks do not exist. */
    @JvmStatic
    fun screenCapturePermission(): ScreenCapturePermission? = capturePermission

    @JvmStatic
    fun storageConfig(): StorageConfig = storage

    @JvmStatic
    fun getStorageConfig(): StorageConfig = storage

    /** A value kept in the SDK's preferences under [key], [defaultValue] while none is stored. */
    @JvmStatic
    fun <T> createPreference(defaultValue: T, key: String): app.settings4.PreferenceDelegate<T> =
        app.settings4.PreferenceDelegate(key, defaultValue)

    /** [createPreference] under the name the device-performance classifier calls. */
    @JvmStatic
    fun <T> preference(defaultValue: T, key: String): app.settings4.PreferenceDelegate<T> = createPreference(defaultValue, key)

    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences? =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): app.prefs.ExecutorSharedPreferences? =
        app.storage.PreferencesFactory.create(context, name)

    /** The views the SDK's screenshots hide: those the app marked private. */
    @JvmStatic
    fun getViewsFilter(): (View) -> Boolean = { view -> screenshot2.PrivateViewFilter.matches(view) }

    private val limitApplier = object : app.limit.LimitApplier {}

    /** The stored request and store limits the captured features are held to. */
    @JvmStatic
    fun getLimitConstraintApplier(): app.limit.LimitApplier = limitApplier

    /** The window roots whose private views a screenshot covers: those shown. */
    @JvmField
    val rootFilter: (app.window.WindowAnchor) -> Boolean = { it.anchorView.isShown }

    /** A view's bounds on the screen. */
    @JvmField
    val viewToRectMapper: (View) -> Rect = { view ->
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /** How the SDK's screenshots capture a window. */
    @JvmField
    val captureOptions = CaptureOptions()

    /** Where the tracked lifecycle events are logged. */
    @JvmStatic
    fun getEventLogger(): LifecycleEventLogger = LifecycleEventLogger
}

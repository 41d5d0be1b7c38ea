/*
 * Holds one untyped value whose meaning is fixed by an integer type code, so one class acts as a
 * path-based animation interpolator, a sorted list of timed cues, a map of pressed-pointer state,
 * a field writer over a wrapped protobuf output, and several callbacks and providers. Each
 * constructor picks the code and either builds the value or wraps the argument it was given. The
 * methods cast value to whatever their role needs, so a method called on an instance built for
 * another role fails with a ClassCastException. The interpolator replaces value in setPath, and
 * the cue methods and processPointerEvent change their list or map in place between calls. Two
 * lazily created companion singletons give shared instances for the default role and for chat
 * preferences.
 */
package app.lifecycle6

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Path
import android.util.AttributeSet
import android.view.InflateException
import android.view.View
import android.view.ViewGroup

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import app.deferred.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.protobuf.d4_2
import com.google.protobuf.MessageLite
import com.instabug.apm.APMPlugin

import app.accessibility.AccessibilityAction
import app.attachments.AttachmentRecord
import app.attrs.UserAttributesCache
import app.bindings.CoroutineScopeUtils
import app.callback.ResultCallback
import app.callbacks.Callback2
import app.callbacks.Runner
import androidx.media3.common.text.Cue
import com.google.common.collect.ImmutableList
import app.concurrent.Failure
import app.concurrent.SettableResult
import app.config.ConfigurationListener
import app.report3.CaptureState
import app.report3.InstabugSdk
import androidx.media3.extractor.text.CuesWithTiming as TimedCues
import app.deferred.DeferredAction
import app.deletion.DeletionStatus
import app.diagnostics.DiagnosticsManager
import app.dispatch2.LogDistributor
import app.dispatch2.LogReceiver
import androidx.media3.common.util.Assertions
import java.util.concurrent.Future
import app.executor.Executors2
import app.brilaro.Logger2
import app.features.FeatureDetailsFragment
import app.futures.PendingResult
import android.view.animation.Interpolator as AnimationInterpolator
import app.graphics.StyleableAttrs
import app.inject.InstanceProvider
import app.mapping.BaseSessionData
import app.media.StreamMediaSource
import app.pathparser.PathDataParser
import app.pointer.PointerChange
import app.pointer.PointerKey
import app.pointer.PreviousPointerState
import app.pointer.RawPointerData
import app.pointer.RawPointerEvent
import app.pointer.ResolvedPointerEvent
import app.pointer.ScreenPositionMapper
import app.prefs.ExecutorSharedPreferences
import app.provided.ProvidedInstance
import app.reactive.Provider2
import app.reactive.Task2
import app.scheduling2.SdkRegistry
import app.norlavo.LogStoreInvoker
import app.settings4.CacheManager
import app.steps.TaggedRunnable
import app.storage.PreferencesFactory
import app.subtitles.CueResolver
import app.tasks6.RoutedCallable
import app.timesync.TimeSyncCallback
import app.timesync.TimeSyncClient
import app.tracing.AppStateProvider
import app.tracing.ListenersFactory
import app.ui.position.CornerPosition
import calnovel.CalnoVelJsonConverter
import app.widget.CommonUtils
import app.widget.FetchByStringContinuation
import app.widget.UploadConfig
import transforms.Transformer

import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.FutureTask
import kotlin.math.abs

// One class serves many roles; what [value] holds depends on [type].
class MultiTypeHolder (
    @JvmField var value: Any?,
    @JvmField val type: Int) : UploadConfig,
    FetchByStringContinuation,
    AnimationInterpolator,
    AccessibilityAction,
    TimeSyncCallback,
    CueResolver,
    OnDelegateCreatedListener<LifecycleDelegate>,
    Continuation<Any?, Any?>,
    InstanceProvider,
    OnSuccessListener<Any?>,
    Callback2,
    AppStateProvider,
    Transformer,
    Provider2,
    ResultCallback,
    com.instabug.featuresrequest.ui.custom.ToolbarActionListener,
    Task2,
        Runner {


    companion object {

        /**
         * Shared default-role instance, created on the first call to getInstance.
         */
        @JvmField
        var sInstance: MultiTypeHolder? = null
        /**
         * Shared instance wrapping the chat preferences, created by getChatInstance once a context
         * exists.
         */
        @JvmField
        var sChatInstance: MultiTypeHolder? = null

        /**
         * Synchronized, so concurrent first callers create only one instance; type 0 falls to the
         * else branch of the Int constructor, which builds a LogDistributor.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiTypeHolder {
            if (sInstance == null) {
                sInstance = MultiTypeHolder(0)
            }
            return sInstance!!
        }

        @JvmStatic
        fun getChatInstance(): MultiTypeHolder? {
            // Not synchronized. It returns null for as long as InstabugSdk.getContext() is null,
            // and it retries on each call until a context exists.
            if (sChatInstance == null && InstabugSdk.getContext() != null) {
                val sessionsPrefs: ExecutorSharedPreferences? = PreferencesFactory.create(
                    InstabugSdk.getContext(), "instabug_chat")
                sChatInstance = MultiTypeHolder(sessionsPrefs, 25)
            }
            return sChatInstance
        }

        /**
         * Float tolerance used by setPath to check the path's end points. For example 0.995
         * matches 1.0, but 0.98 does not.
         */
        @JvmStatic
        fun approxEquals(f1: Float, f2: Float): Boolean {
            return abs(f1 - f2) < 0.01f
        }

    }

    /**
     * Wraps the JSON converter under type code 22.
     */
    constructor(vitalsJsonMapper: CalnoVelJsonConverter) : this(vitalsJsonMapper, 22)

    /**
     * The code picks the initial value: 3 gives an empty insertion-ordered map, 8 gives an empty
     * list, 21 gives a lazy whose first read runs ListenersFactory.INSTANCE, and any other code
     * gives a log distributor.
     */
    constructor(i: Int) : this(value = null, type = i ) {
        when(i){
            3 -> {
                this.value = LinkedHashMap<Any?, Any?>()
            }

            8 -> {
                this.value = ArrayList<Any?>()
            }

            21 -> {
                this.value = lazy(ListenersFactory.INSTANCE)
            }

            else -> {
                // The distributor fans out to the log-store invoker first and then to the default
                // receiver. The cast fails if the registry's default receiver is not a
                // DefaultLogReceiver.
                val receivers = arrayOf<LogReceiver>(SdkRegistry.defaultReceiver.value as DefaultLogReceiver)
                val store = SdkRegistry.getLogsStore()
                this.value = LogDistributor(*arrayOf<LogReceiver>(LogStoreInvoker(store), *receivers))
            }
        }
    }

    /**
     * Wraps the output under code 19 and links it back through its c field, so the output can
     * reach this writer. A null output is rejected with a NullPointerException named "output".
     */
    constructor(output: com.google.protobuf.a0_2?) : this(output, 19) {
        if (output == null) {
            throw NullPointerException("output")
        }
        output.c = this
    }

    /**
     * Holds the group's overlay under code 9.
     */
    constructor(group: ViewGroup) : this(group.overlay, 9)

    /**
     * Builds a cubic interpolator from (0,0) to (1,1) whose control points are (f1,0) and (f2,1).
     */
    constructor(f1: Float,f2: Float): this(null, 4) {
        setCubicPath(f1,0f,f2,1f)
    }

    /**
     * Inflates an interpolator from XML attributes, in one of three ways: pathData gives an
     * arbitrary path, both controlX2 and controlY2 give a cubic curve, and neither gives a
     * quadratic curve.
     */
    constructor(
        resources: Resources,
        resources2: XmlResourceParser,
        attributeSet: AttributeSet,
        theme: Resources.Theme?
    ):this(null, 4) {
        val typedArray: TypedArray
        val k = StyleableAttrs.PATH_INTERPOLATOR
        // With a theme the attributes are resolved through it, and without one they are read as
        // plain resource attributes.
        typedArray = theme?.obtainStyledAttributes(attributeSet, k, 0, 0) ?: resources.obtainAttributes(attributeSet, k)

        // pathData takes priority. When it is present, the control-point attributes are not read
        // at all.
        if (UserAttributesCache.hasAttribute("pathData", resources2)) {
            val p2 = UserAttributesCache.getNamedString(typedArray, resources2, "pathData", 4)
            val u2 = PathDataParser.createPath(p2)
            if (u2 == null) {
                throw InflateException(CommonUtils.concatStrings("The path is null, which is created from ", p2))
            }
            setPath(u2)
        }else {
            // Both first control coordinates are required, and the failure names the first one
            // that is missing.
            if (!UserAttributesCache.hasAttribute("controlX1", resources2)) {
                throw InflateException("pathInterpolator requires the controlX1 attribute")
            }
            if (!UserAttributesCache.hasAttribute("controlY1", resources2)) {
                throw InflateException("pathInterpolator requires the controlY1 attribute")
            }
            val s1: Boolean = UserAttributesCache.hasAttribute("controlX1", resources2)
            // TypedArray indices 0 to 3 hold controlX1, controlY1, controlX2 and controlY2, in
            // that order.
            val f1 = if (s1) typedArray.getFloat(0, 0.0f) else 0.0f
            val f2 = if (UserAttributesCache.hasAttribute("controlY1", resources2)) typedArray.getFloat(1, 0.0f) else 0.0f
            val s2 = UserAttributesCache.hasAttribute("controlX2", resources2)
            // Only one of the two second-control coordinates is an error. Having both or neither
            // is accepted.
            if (s2 != UserAttributesCache.hasAttribute("controlY2", resources2)) {
                throw InflateException("pathInterpolator requires both controlX2 and controlY2 for cubic Beziers.")
            }
            // Without a second control point the curve is quadratic. For example, a control point
            // of (0.5,0) gives a curve that starts slowly and ends at (1,1).
            if (!s2) {
                val path = Path()
                path.moveTo(0.0f, 0.0f)
                path.quadTo(f1, f2, 1.0f, 1.0f)
                setPath(path)
            } else {
                setCubicPath(
                    f1,
                    f2,
                    if (UserAttributesCache.hasAttribute("controlX2", resources2)) typedArray.getFloat(2, 0.0f) else 0.0f,
                    if (UserAttributesCache.hasAttribute("controlY2", resources2)) typedArray.getFloat(3, 0.0f) else 0.0f
                )
            }
        }
        // Recycled after every value has been read. On the exception paths above this line is
        // never reached.
        typedArray.recycle()
    }

    /**
     * Ignores the incoming task and returns an already completed task that holds a new list copied
     * from the collection in value.
     */
    override fun then(task: Task<Any?>): Any {
        val arrayList = ArrayList<Any?>()
        arrayList.addAll(value as Collection<Any?>)
        return Tasks.forResult(arrayList)
    }

    /**
     * Calls onBackPressed only when the presenter still has a view and that view's fragment is
     * attached to an activity.
     */
    override fun a() {
        val detailsView = (value as FeatureDetailsFragment).presenter.view
        if (detailsView != null) {
            val fragment: Fragment = detailsView as FeatureDetailsFragment
            if (fragment.activity != null) {
                fragment.activity!!.onBackPressed()
            }
        }
    }

    override fun tryCloseDrawer(view: View): Boolean {
        val drawerLayout = value as DrawerLayout
        // Returns false, leaving the drawer alone, when the drawer is not open or its lock mode is
        // 2. Otherwise it closes the drawer and reports true.
        if (!drawerLayout.isDrawerOpen(view)|| drawerLayout.getDrawerLockMode(view) == 2) return false
        drawerLayout.closeDrawer(view)
        return true;
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Code 18 handles a messaging result, and every other code handles the result of an attachment
     * deletion.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            18 -> {
                val firebaseMessaging = value as FirebaseMessaging
                val c0 = result as com.google.firebase.messaging.c0_2
                // c0.h is read while holding c0's lock. c0.e(0L) runs only when that flag is false
                // and both checks on this line pass.
                if (firebaseMessaging.g.d() && c0.i.a() != null) {
                    val h = synchronized(c0) { c0.h }
                    if (!h) {
                        c0.e( 0L )
                    }
                }
            }
            else -> {
                // The cast checks only that the result is a Boolean or null, and its value is not
                // used.
                result as Boolean?
                CoroutineScopeUtils.process(value as AttachmentRecord)
                // Success and onFailure both update the deletion status with 1, so the caller sees
                // the same update whichever way the deletion ends.
                DeletionStatus.current.update(1)
            }
        }
    }

    override fun onFailure(ex: Throwable) {
         Logger2.logError(
            "IBG-BR",
            "Deleting attachment file failed due to: " + ex.message,
            ex
        )
        DeletionStatus.current.update(1)
    }

    override fun accept(throwable: Any?) {

    when(type) {
        20 -> {
            // Only the DISABLED state acts. It logs, stops running metrics, ends the session and
            // purges data, in that order, and other states are ignored.
            if((throwable as CaptureState?) == CaptureState.DISABLED) {
                (value as APMPlugin).apmLogger.f("Instabug is disabled, purging APM data…")
                (value as APMPlugin).stopRunningMetrics()
                (value as APMPlugin).endSession()
                (value as APMPlugin).purgeData()
            }
        }
        else -> {
            // For every other code the argument must be a Throwable; it is logged with its
            // message.
            val error = throwable as Throwable
            Logger2.logError("IBG-Core", "Error while receiving event: " + error.message, error)
        }
    }
    }

    /**
     * Applies each view-to-visibility entry and then returns the bitmap held in value. The map
     * argument is used only for its side effects.
     */
    override fun apply(second: Any): Any {
        for (entry in (second as HashMap<*, *>).entries) {
            (entry.key as View).visibility = (entry.value as Int)
        }
        return (value as Bitmap)
    }



    override fun transform(arg: Any?): Any {
        android.support.v4.media.StringHelpers.v(arg)
        throw NullPointerException()
    }

    /**
     * Linear scan of the start-sorted cue list. It returns the first index whose start is strictly
     * after j, or the size when there is none. For example, with starts [0,100,200] and j=100 it
     * returns 2.
     */
    fun indexOfFirstGreaterThan(j: Long): Int {
        val list = value as ArrayList<TimedCues>
        for (i2 in list.indices) {
            if (j < (list[i2]).startTimeUs) {
                return i2
            }
        }
        return list.size
    }

    override fun clear() {
        when(type){
            3 ->{ (value as MutableMap<*,*>).clear() }
            else ->{
                (value as ArrayList<*>).clear()
            }
        }
    }

    /**
     * Returns the cues of the last entry that started at or before j, unless that entry has an end
     * time and j has reached it. For example, with starts [0,100], an end of 50 on the first entry
     * and j=75, the result is empty.
     */
    override fun getCuesAt(j: Long): ImmutableList<Cue>? {
        val indexOfFirstGreaterThan = indexOfFirstGreaterThan(j)
        if (indexOfFirstGreaterThan == 0) {
            return ImmutableList.of()
        }
        val last = (value as ArrayList<TimedCues>)[indexOfFirstGreaterThan - 1]
        val j2 = last.endTimeUs
        // The code treats an end of -9223372036854775807 as open-ended, so such an entry keeps its
        // cues for every later j.
        return if (j2 != -9223372036854775807L && j >= j2) {
            ImmutableList.of()
        } else last.cues
    }

    /**
     * Inserts after every entry with the same or an earlier start, which keeps the list sorted and
     * keeps equal starts in arrival order.
     */
    override fun insertSorted(element: TimedCues?, j: Long): Boolean {
        val j2 = element!!.startTimeUs
        Assertions.checkArgument(j2 != -9223372036854775807L)
        var z: Boolean
            // z starts true only when the element's own span covers j, meaning it started at or
            // before j and has no end or ends after j.
            if (j2 <= j) {
                val j4 = element.endTimeUs
                z = j4 == -9223372036854775807L || j < j4
            }else z = false
        val list = value as ArrayList<TimedCues>
        for (size in list.size - 1 downTo 0) {
            if (j2 >= (list[size]).startTimeUs) {
                list.add(size + 1, element)
                return  z
            }
            // z is cleared if an entry that ends up after the element started at or before j. For
            // example, with starts [0,50], an element starting at 30 and j=60, the element is
            // inserted at index 1 and the call returns false.
            if (list[size].startTimeUs <= j ) {
                z = false
            }
        }
        list.add(0, element)
        return z
    }

    /**
     * Returns the latest boundary at or before j, which is either a start or an earlier entry's
     * end. It returns -9223372036854775807 when the list is empty or j comes before the first
     * start.
     */
    override fun getFloorSampleTimeUs(j: Long): Long {
        var j2: Long
        val tempList = (value as ArrayList<TimedCues>)
        if (tempList.isEmpty() || j < tempList[0].startTimeUs) {
            return -9223372036854775807L
        }
        for (i2 in 1 until tempList.size) {
            val j3 = tempList[i2].startTimeUs
            if (j == j3) {
                return j3
            }
            // The previous entry's end is returned when that entry ended at or before j. For
            // example, with starts [0,100], an end of 40 on the first entry and j=60, the result
            // is 40.
            if (j < j3) {
                val last = tempList[i2 - 1]
                j2 = last.endTimeUs
                return if (j2 == -9223372036854775807L || j2 > j) last.startTimeUs else j2
            }
        }
        val last2 = (tempList.last() as TimedCues)
        j2 = last2.endTimeUs
        return if (j2 == -9223372036854775807L || j < j2) last2.startTimeUs else j2
    }

    /**
     * Returns the first boundary after j. It returns Long.MIN_VALUE when the list is empty or
     * nothing follows j.
     */
    override fun getNextSampleTimeUs(j: Long): Long {
        val listTimeUsCue = (value as ArrayList<TimedCues>)
        if (listTimeUsCue.isEmpty()) {
            return Long.MIN_VALUE
        }
        if (j < listTimeUsCue[0].startTimeUs) {
            return listTimeUsCue[0].startTimeUs
        }
        for (i2 in 1 until listTimeUsCue.size) {
            val cue = listTimeUsCue[i2]
            if (j < cue.startTimeUs) {
                val j2 = listTimeUsCue[i2 - 1].endTimeUs
                val j3 = cue.startTimeUs
                // The previous entry's end is chosen only when it falls strictly between j and the
                // next start. For example, with starts [0,100], an end of 40 on the first entry
                // and j=10, the result is 40.
                return if (j2 == -9223372036854775807L || j2 <= j || j2 >= j3) j3 else j2
            }
        }
        val j4 = (listTimeUsCue.last() as TimedCues).endTimeUs
        return if (j4 == -9223372036854775807L || j >= j4) Long.MIN_VALUE else j4
    }

    /**
     * Removes every entry that starts at or before j, including the one whose cues getCuesAt(j)
     * would return.
     */
    override fun discardUpTo(j: Long) {
        val indexOfFirstGreaterThan = indexOfFirstGreaterThan(j)
        if (indexOfFirstGreaterThan > 0) {
            (value as ArrayList<*>).subList(0, indexOfFirstGreaterThan).clear()
        }
    }

    /**
     * Passes the new delegate to the helper through zac before running the queued actions from zab
     * in order. It then empties that queue and calls zad with null.
     */
    override fun onDelegateCreated(lifecycleDelegate: LifecycleDelegate) {
        DeferredLifecycleHelper.zac(value as DeferredLifecycleHelper, lifecycleDelegate)
        for (action in DeferredLifecycleHelper.zab(value as DeferredLifecycleHelper) as LinkedList<DeferredAction>) {
            val helper = value as DeferredLifecycleHelper
            DeferredLifecycleHelper.zaa(helper)
            action.zab()
        }
        DeferredLifecycleHelper.zab(value as DeferredLifecycleHelper).clear()
        DeferredLifecycleHelper.zad(value as DeferredLifecycleHelper, null)
    }

    /**
     * Forwards to the wrapped provider and turns a null result into a NullPointerException with a
     * descriptive message.
     */
    override fun zza(): Any {
        return (value as InstanceProvider).zza() as ProvidedInstance?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * The lazy built by the code 21 constructor runs its initializer on the first call only; later
     * calls return the same array.
     */
    override fun provide(): Any {
        return (value as Lazy<*>).value as Array<ConfigurationListener>
    }

    /**
     * Inputs at or below 0 map to 0 and inputs at or above 1 map to 1. Any value in between is
     * linearly interpolated between the two sampled points that bracket it.
     */
    override fun getInterpolation(input: Float): Float {
        if (input <= 0.0f) {
            return 0.0f
        }
        if (input >= 1.0f) {
            return 1.0f
        }
        var low = 0
        // value is the array from Path.approximate, holding one (fraction, x, y) triple per point,
        // so the point count is size/3.
        var high = ((value as FloatArray).size / 3) - 1
        // Binary search keeps low below input and high at or above it in x. For example, with x =
        // [0, 0.5, 1] and input 0.25, the search stops at low=0 and high=1.
        while (high - low > 1) {
            val guess:Int = (low + high) / 2
            if (input < getX(guess)) {
                high = guess
            } else {
                low = guess
            }
        }
        val xLow = getX(low)
        val xInterval = getX(high) - xLow
        // Two points with the same x would divide by zero, so the lower point's y is returned
        // instead.
        if (xInterval == 0.0f) {
            return getY(low)
        }

        // Fraction of the way from xLow to the next x. In the example it is 0.25/0.5 = 0.5, giving
        // the y value halfway between the two points.
        val foo = (input - xLow) / xInterval
        val yLow = getY(low)
        return yLow + foo * (getY(high) - yLow)
    }

    /**
     * X of point i2, which is the second slot of its triple.
     */
    fun getX(i2: Int): Float {
        return (value as FloatArray)[(i2 * 3) + 1]
    }

    /**
     * Y of point i2, which is the third slot of its triple.
     */
    fun getY(i2: Int): Float {
        return (value as FloatArray)[(i2 * 3) + 2]
    }

    fun setCubicPath(x1: Float, y1: Float, x2: Float, y2: Float) {
        val path = Path()
        path.moveTo(0.0f, 0.0f)
        path.cubicTo(x1, y1, x2, y2, 1.0f, 1.0f)
        setPath(path)
    }

     /**
      * Replaces value with sampled points, so it must run before getInterpolation. The checks that
      * follow run after the replacement.
      */
     fun setPath(path: Path) {
        // Samples the path with an error of 0.002, which gives the (fraction, x, y) triples that
        // getX and getY read.
        value = path.approximate(0.002f)
        val length: Int = (value as FloatArray).size / 3
        // Each end point must lie within 0.01 of (0,0) or (1,1) respectively.
        require(!(!(approxEquals(getX(0),0.0f)) || !(approxEquals(getY(0),0.0f)) || !(approxEquals(getX(length - 1),1.0f)) || !(approxEquals(getY(length - 1),1.0f)))) { "The Path must start at (0,0) and end at (1,1)" }
        var i2 = 0
        var f = 0.0f
        var f2 = 0.0f
        while (i2 < length) {
            val x = (value as FloatArray)[(i2) * 3]
            val x2: Float = getX(i2)
            // A change in x where the fraction along the path stays the same is a jump, and is
            // rejected. The next check rejects any point whose x falls below the previous one.
            require(!(x == f && x2 != f2)) { "The Path cannot have discontinuity in the X axis." }
            require(x2 >= f2) { "The Path cannot loop back on itself." }
            i2++
            f2 = x2
            f = x
        }
    }

    /**
     * Runs the step on the "user_steps" executor and returns its Future, so the caller can wait
     * for it or cancel it.
     */
    fun scheduleUserStep(str: String, token: String): Future<*> {
       return  Executors2.getInstance().executor.submit("user_steps", RoutedCallable(this, token, str))
    }

    /**
     * Queues the step on the same "user_steps" executor without returning a handle.
     */
    fun executeUserStep(str: String?, url: String?, token: String?):Unit{
        Executors2.execute(TaggedRunnable(this,token,str,url,null, 11),"user_steps")
    }

    /**
     * Does nothing when diagnostics are disabled. Otherwise it logs the corner position held in
     * value and assigns it to fabPosition on the object that q() returns.
     */
    override fun run(): Unit {
        if (!DiagnosticsManager.getInstance().isEnabled())  return
        Logger2.logDebug(
            "IBG-BR",
            "setVideoRecordingFloatingButtonPosition: " + (value as CornerPosition?)
        )
        val cornerPosition: CornerPosition? = value as CornerPosition?
        com.microsoft.identity.common.internal.commands.a_2.q().fabPosition = cornerPosition
    }

    fun updatePlaybackPosition() {
        val i2 = value as StreamMediaSource
        // The initialized flag and the offset are read under the same lock, so they are consistent
        // with each other. The offset is -9223372036854775807 when sync has not completed.
        val e = synchronized(TimeSyncClient.lock) {
            if (TimeSyncClient.initialized) TimeSyncClient.offsetMs
            else -9223372036854775807L
        }
        i2.timeOffsetMs = e
        i2.refresh(true)
    }

    /**
     * The result of getInstance() is discarded, and the returned cache is built from the context
     * held in value.
     */
    override fun compute(): Any? {
        CacheManager.getInstance()
        val context = value as Context
        return CacheManager.create(context)
    }

    fun processPointerEvent(
        pointerInputEvent: RawPointerEvent,
        positionCalculator: ScreenPositionMapper
    ): ResolvedPointerEvent {
        // value maps each pointer key to its last pressed state. The result map keeps the pointers
        // in input order.
        val result: MutableMap<PointerKey, PointerChange> = LinkedHashMap<PointerKey, PointerChange>((pointerInputEvent.pointers as List<*>).size)
        val changes: List<RawPointerData> = pointerInputEvent.pointers as List<RawPointerData>
        val size: Int = changes.size
        for (i2 in 0 until size) {
            val pointerInputChange: RawPointerData = changes[i2]
            val previousId: PointerKey = PointerKey(pointerInputChange.id)
            val mutablePointerEventData: PreviousPointerState? =
                (value as MutableMap<PointerKey, PreviousPointerState>)[previousId]
            val previousUptime: Long
            val previousPosition: Long
            val previousPressed: Boolean
            // A pointer seen for the first time reports its current time and position as its
            // previous ones, with pressed set to false.
            if (mutablePointerEventData == null) {
                previousUptime = pointerInputChange.uptime
                previousPosition = pointerInputChange.position
                previousPressed = false
            } else {

                // The stored position is in screen coordinates, so it is mapped back to local
                // coordinates before being compared with the new local position.
                previousPosition = positionCalculator.screenToLocal(mutablePointerEventData.positionOnScreen)

                previousUptime = mutablePointerEventData.uptime
                previousPressed = mutablePointerEventData.down
            }
            val id = pointerInputChange.id
            val pointerId: PointerKey = PointerKey(id)
            val event: PointerChange = PointerChange(
                id,
                pointerInputChange.uptime,
                pointerInputChange.position,
                pointerInputChange.down,
                pointerInputChange.pressure,
                previousUptime,
                previousPosition,
                previousPressed,
                pointerInputChange.type,
                pointerInputChange.historical,
                pointerInputChange.scrollDelta)
            result[pointerId] = event
            // Only pointers that are still down are remembered, so a release removes the entry and
            // the next press starts with no previous state.
            if (pointerInputChange.down) {
                (value as MutableMap<PointerKey, PreviousPointerState>)[PointerKey(pointerInputChange.id)] = PreviousPointerState(
                    pointerInputChange.uptime,
                    pointerInputChange.positionOnScreen,
                    pointerInputChange.down
                )
            } else {
                (value as MutableMap<PointerKey, PreviousPointerState>).remove(PointerKey(pointerInputChange.id))
            }
        }
        return ResolvedPointerEvent(result, pointerInputEvent)
    }

    /**
     * Completes the pending result with the failure only if it has no value yet. Once the
     * compare-and-set has succeeded, later calls are ignored.
     */
    fun setException(exc: Exception?) {
        val g: PendingResult = value as PendingResult
        val i3 = Failure(exc)
        // The compare-and-set from null means concurrent callers cannot both complete the result.
        if (SettableResult.atomics.compareAndSetValue(g, null, i3)) {
            SettableResult.complete(g)
        }
    }

    @Throws(IOException::class)
    fun writeBool(fieldNumber: Int, value: Boolean) {
        (this.value as com.google.protobuf.a0_2).w0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeBytes(fieldNumber: Int, value: com.google.protobuf.ByteString?) {
        (this.value as com.google.protobuf.a0_2).y0(fieldNumber, value)
    }

    /**
     * Writes the double's IEEE bits through C0, the same call that writeFixed64 and writeSFixed64
     * use.
     */
    @Throws(IOException::class)
    fun writeDouble(fieldNumber: Int, value: Double) {
        val g: com.google.protobuf.a0_2 = this.value as com.google.protobuf.a0_2
        val j = value.toRawBits()
        g.C0(fieldNumber, j)
    }

    @Throws(IOException::class)
    fun writeEnum(fieldNumber: Int, value: Int) {
        (this.value as com.google.protobuf.a0_2).E0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFixed32(fieldNumber: Int, value: Int) {
        (this.value as com.google.protobuf.a0_2).A0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFixed64(fieldNumber: Int, value: Long) {
        (this.value as com.google.protobuf.a0_2).C0(fieldNumber, value)
    }

    /**
     * Writes the float's raw bits through A0, the same call that writeFixed32 and writeSFixed32
     * use.
     */
    @Throws(IOException::class)
    fun writeFloat(fieldNumber: Int, value: Float) {
        val g: com.google.protobuf.a0_2 = this.value as com.google.protobuf.a0_2
        val j = value.toRawBits()
        g.A0(fieldNumber, j)
    }

    /**
     * Brackets the message between calls to M0 with 3 and then 4. The body is written by
     * messageType.h into the output's c field, and a null messageType throws.
     */
    @Throws(IOException::class)
    fun writeGroupWithSchema(fieldNumber: Int, messageType: d4_2?, value: Any?) {
        val g: com.google.protobuf.a0_2 = this.value as com.google.protobuf.a0_2
        val g2 = value as MessageLite
        g.M0(fieldNumber, 3)
        messageType!!.h(g2, g.c)
        g.M0(fieldNumber, 4)
    }

    /**
     * Same call as writeEnum.
     */
    @Throws(IOException::class)
    fun writeInt32(fieldNumber: Int, value: Int) {
        (this.value as com.google.protobuf.a0_2).E0(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeInt64(fieldNumber: Int, value: Long) {
        (this.value as com.google.protobuf.a0_2).P0(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeMessageWithSchema(fieldNumber: Int, messageType: d4_2?, value: Any?) {
        (this.value as com.google.protobuf.a0_2).G0(fieldNumber, value as MessageLite, messageType)
    }

    /**
     * ByteString values are written as bytes, and anything else as a message.
     */
    @Throws(IOException::class)
    fun writeMessageOrBytes(fieldNumber: Int, value: Any?) {
        // Decides by the runtime type of value: ByteString goes through J0, and anything else must
        // be a MessageLite.
        if (value is com.google.protobuf.ByteString) {
            (this.value as com.google.protobuf.a0_2).J0(fieldNumber, value)
        } else {
            (this.value as com.google.protobuf.a0_2).I0(fieldNumber, value as MessageLite)
        }
    }
    @Throws(IOException::class)
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        (this.value as com.google.protobuf.a0_2).A0(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeSFixed64(fieldNumber: Int, value: Long) {
        (this.value as com.google.protobuf.a0_2).C0(fieldNumber, value)
    }

    /**
     * Zigzag encoding places small magnitudes of either sign near zero: -1 becomes 1 and 1 becomes
     * 2. The 64-bit version below uses a shift of 63.
     */
    @Throws(IOException::class)
    fun writeSInt32(fieldNumber: Int, value: Int) {
        (this.value as com.google.protobuf.a0_2).N0(fieldNumber, value shr 31 xor (value shl 1))
    }
    @Throws(IOException::class)
    fun writeSInt64(fieldNumber: Int, value: Long) {
        (this.value as com.google.protobuf.a0_2).P0(fieldNumber, value shr 63 xor (value shl 1))
    }
    /**
     * Unlike writeInt32, this passes the value unchanged through N0, the call used for the zigzag
     * result.
     */
    @Throws(IOException::class)
    fun writeUInt32(fieldNumber: Int, value: Int) {
        (this.value as com.google.protobuf.a0_2).N0(fieldNumber, value)
    }
    @Throws(IOException::class)
    fun writeUInt64(fieldNumber: Int, value: Long) {
        (this.value as com.google.protobuf.a0_2).P0(fieldNumber, value)
    }
}

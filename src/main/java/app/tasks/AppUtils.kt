/*
 * Gathers static helpers for several separate jobs behind one abstract base class: bug-report
 * state, Compose modifiers and remembered values, ConstraintLayout widget grouping, and file and
 * font I/O. The report helpers share the current report held by
 * com.instabug.bug.CurrentReportHolder. prepare installs that report and commit flags it, while
 * applyScreenshotUri and startInspectionIfEnabled act on it only while one is held, so prepare has
 * to come first. The Composer-based helpers open and close replaceable groups in matched pairs and
 * keep cached values in the composer's slots. The file helpers create uniquely named cache files,
 * copy resources or streams into files and map content into memory, and they report most I/O
 * failures as null or false. Instances turn report categories into option lists and post font
 * results to the main thread.
 */
package app.tasks

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.semantics.Role
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.Guideline
import androidx.constraintlayout.core.widgets.HelperWidget
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup
import coil.request.ImageRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import com.instabug.bug.BugPlugin
import com.onstar.guardian.R
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.SecureRandom
import java.util.concurrent.ExecutionException
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.roundToInt

/**
 * Abstract base that implements f10.FontRequestListener: its instance methods build
 * report-category options and hand font results to the main thread, while subclasses supply the
 * label and the abstract callbacks at the end.
 */
abstract class AppUtils : f10.FontRequestListener {
    companion object {
        /** Starts a new bug report around the screenshot taken for the invocation. */
        @JvmStatic
        fun prepare(screenshot: Uri) {
            // Any report already held is replaced outright, so a second prepare discards the
            // earlier report together with its committed flag.
            com.instabug.bug.CurrentReportHolder.getInstance().a = com.instabug.bug.CurrentReportHolder.Report().also { it.screenshot = screenshot }
        }

        /** Marks the report being composed as ready to be filled in on the report screen. */
        @JvmStatic
        fun commit() {
            // Does nothing when no report is held, so commit only has an effect after prepare.
            com.instabug.bug.CurrentReportHolder.getInstance().a?.committed = true
        }

        @JvmField
        var sFirstField: Field? = null

        @JvmField
        var sFirstFieldResolved: Boolean = false

        @JvmField
        var sClassRef: Class<*>? = null

        @JvmField
        var sClassResolved: Boolean = false

        @JvmField
        var sSecondField: Field? = null

        @JvmField
        var sSecondFieldResolved: Boolean = false

        @JvmField
        var sThirdField: Field? = null

        @JvmField
        var sThirdFieldResolved: Boolean = false

        /**
         * Blocks the calling thread on get() until the store finishes reading, then returns the
         * array's JSON text. A null result, an out-of-memory error, an interrupt or a failed read
         * all give the literal "[]", so callers always receive a JSON array.
         */
        @JvmStatic
        fun readLogMessagesJson(): String {
            try {
                val store = gv.a0_2.s.value as et.LogStore
                val request = g.LogStoreRequest(29)
                val mapper = bv.LogMessagesMapper(0)
                val array = (store as et.InMemoryLogStore).read(request, mapper).get() as JSONArray?
                if (array != null) {
                    return array.toString()
                }
            } catch (e: OutOfMemoryError) {
                fp.a_2.p(0, "Couldn't parse Instabug logs due to an OOM", e)
                ff.p_2.G("IBG-Core", "Couldn't parse Instabug logs due to an OOM", e)
            } catch (e: InterruptedException) {
                ff.p_2.G("IBG-Core", "Error while getting log messages", e)
                // Restores the interrupt flag that the blocking get cleared, so code further up
                // this thread still sees the interruption.
                Thread.currentThread().interrupt()
            } catch (e: ExecutionException) {
                fp.a_2.p(0, "Error retrieving log messages from store", e)
                ff.p_2.G("IBG-Core", "Error retrieving log messages from store", e)
            }
            return "[]"
        }

        /**
         * For process 1234 and thread 1240, tries the names .font1234-1240-0 through
         * .font1234-1240-99 in the cache directory. createNewFile succeeds only for a name that
         * did not exist yet, so two callers never get the same file. A name that exists or throws
         * is skipped, and null comes back after 100 misses or when there is no cache directory.
         */
        @JvmStatic
        fun createTempFontFile(ctx: Context): File? {
            val cacheDir = ctx.cacheDir
            if (cacheDir == null) {
                return null
            }
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            var i = 0
            while (i < 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
                i++
            }
            return null
        }

        /**
         * Extracts the 5-bit field starting at bit shift, so the result is always 0..31; for i =
         * 200 and shift = 2, 200 shr 2 = 50 and 50 and 31 = 18.
         */
        @JvmStatic
        fun unpackBits(i: Int, shift: Int): Int {
            return (i shr shift) and 31
        }

        /**
         * Maps the whole content read-only, from offset 0 to the channel's size. The mapping stays
         * valid after the stream and descriptor close, because an NIO mapping does not depend on
         * the channel that created it.
         */
        @JvmStatic
        fun mapUriToBuffer(ctx: Context, uri: Uri): MappedByteBuffer? {
            val resolver = ctx.contentResolver
            try {
                // Both the descriptor and the stream are closed whatever happens; any I/O failure yields null
                return resolver.openFileDescriptor(uri, "r", null).use { fileDescriptor ->
                    if (fileDescriptor == null) {
                        return null
                    }
                    FileInputStream(fileDescriptor.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        val size = channel.size()
                        channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Takes a color packed as a Long and multiplies only its alpha by factor. A NaN factor, or
         * one of 1 or more, returns the input untouched; an opaque color with factor 0.5 comes
         * back with alpha 0.5 and the same red, green and blue.
         */
        @JvmStatic
        fun withScaledAlpha(factor: Float, color: Long): Long {
            return if (!factor.isNaN() && !(factor >= 1.0f)) Color(color.toULong()).let { it.copy(alpha = it.alpha * factor) }.value.toLong() else color
        }

        @JvmStatic
        fun onGloballyPositionedModifier(modifier: Modifier, onGloballyPositioned: (LayoutCoordinates) -> Unit): Modifier {
            return modifier.onGloballyPositioned(onGloballyPositioned)
        }

        /**
         * Writes isChecked only when it differs, so pushing back the value the button already
         * shows changes nothing.
         */
        @JvmStatic
        fun setCheckedSafely(compoundButton: CompoundButton, checked: Boolean) {
            if (compoundButton.isChecked != checked) {
                compoundButton.isChecked = checked
            }
        }

        /**
         * A null listener removes whatever checked-change listener the button had. Otherwise any
         * earlier listener is replaced, and each change calls onChange while dropping the button
         * and the new state.
         */
        @JvmStatic
        fun bindCheckedListener(compoundButton: CompoundButton, listener: androidx.databinding.InverseBindingListener?) {
            if (listener == null) {
                compoundButton.setOnCheckedChangeListener(null)
            } else {
                compoundButton.setOnCheckedChangeListener { _, _ -> listener.onChange() }
            }
        }

        /**
         * An axis counts when its behaviour is FIXED or WRAP_CONTENT, or MATCH_PARENT while the
         * parent on that axis is not WRAP_CONTENT, and the result is true if either axis counts.
         * Width MATCH_PARENT under a WRAP_CONTENT parent, with height MATCH_CONSTRAINT, gives
         * false, and a null behaviour never counts.
         */
        @JvmStatic
        fun needsWrapContent(
            parentWidthBehaviour: DimensionBehaviour?,
            parentHeightBehaviour: DimensionBehaviour?,
            widthBehaviour: DimensionBehaviour?,
            heightBehaviour: DimensionBehaviour?
        ): Boolean {
            val fixed = DimensionBehaviour.FIXED
            val wrapContent = DimensionBehaviour.WRAP_CONTENT
            val widthCheck = if (widthBehaviour == fixed) {
                true
            } else {
                (widthBehaviour == wrapContent) ||
                    ((widthBehaviour == DimensionBehaviour.MATCH_PARENT && parentWidthBehaviour != wrapContent))
            }
            val heightCheck = if (heightBehaviour == fixed) {
                true
            } else {
                (heightBehaviour == wrapContent) ||
                    ((heightBehaviour == DimensionBehaviour.MATCH_PARENT && parentHeightBehaviour != wrapContent))
            }
            return widthCheck || heightCheck
        }

        /**
         * The lookup sits inside one replaceable group, so startReplaceableGroup and
         * endReplaceableGroup must stay paired on every path. get returns the model already in the
         * owner's store for modelClass and creates one only on the first request.
         */
        @JvmStatic
        fun viewModelOf(modelClass: Class<out ViewModel>, storeOwner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, deps: Composer): ViewModel {
            val composer = deps
            composer.startReplaceableGroup(-1439476281)
            // The given factory is used whenever present; without it, owners of type
            // HasDefaultViewModelProviderFactory fall back to their default factory.
            val viewModelFactory = if (storeOwner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider(storeOwner.viewModelStore, factory ?: storeOwner.defaultViewModelProviderFactory)
            } else {
                // With no factory and an owner lacking a default factory, the owner-only
                // ViewModelProvider constructor picks the factory.
                if (factory != null) ViewModelProvider(storeOwner.viewModelStore, factory) else ViewModelProvider(storeOwner)
            }
            val viewModel = viewModelFactory.get(modelClass)
            composer.endReplaceableGroup()
            return viewModel
        }

        /**
         * Draws a light-grey rounded bar sized from resources. The padding comes first in the
         * chain, so the top gap lies outside the clipped grey area, and the width and height
         * applied last size the bar itself. The integer resource is read as a corner percent, so
         * 50 would give fully rounded ends.
         */
        @JvmStatic
        @Composable
        fun SheetDragHandle(modifier: Modifier) {
            val padded = modifier.padding(top = dimensionResource(R.dimen.sheet_top_padding))
            val roundPct = integerResource(R.integer.sheet_handle_rounding_percent)
            val shape = RoundedCornerShape(roundPct)
            val withBg = padded.clip(shape).background(Color.LightGray, RectangleShape)
            val widthDp = dimensionResource(R.dimen.sheet_handle_width)
            val boxWidth = withBg.width(widthDp)
            val heightDp = dimensionResource(R.dimen.sheet_handle_height)
            Spacer(boxWidth.height(heightDp))
        }

        /** When the interaction source goes away, every press still held is cancelled and forgotten. */
        @JvmStatic
        @Composable
        fun trackPressInteraction(
            interactionSource: MutableInteractionSource,
            pressedInteraction: MutableState<PressInteraction.Press?>,
            currentKeyPressInteractions: MutableMap<Key, PressInteraction.Press>
        ) {
            // Keyed on interactionSource: when the source changes, onDispose runs for the old one,
            // so the cancels reach the source that saw the presses. Both holders are emptied after
            // cancelling, so no press is cancelled twice.
            DisposableEffect(interactionSource) {
                onDispose {
                    pressedInteraction.value?.let { interactionSource.tryEmit(PressInteraction.Cancel(it)) }
                    pressedInteraction.value = null
                    currentKeyPressInteractions.values.forEach { interactionSource.tryEmit(PressInteraction.Cancel(it)) }
                    currentKeyPressInteractions.clear()
                }
            }
        }

        /**
         * Each Long packs two Float bit patterns, with x or width in the high 32 bits and y or
         * height in the low 32. A topLeft of (10, 20) with a size of (30, 40) gives Rect(10, 20,
         * 40, 60).
         */
        @JvmStatic
        fun rectFromOffsetAndSize(topLeft: Long, size: Long): Rect {
            val left = Float.fromBits((topLeft shr 32).toInt())
            val top = Float.fromBits(topLeft.toInt())
            val right = Float.fromBits((topLeft shr 32).toInt()) + Float.fromBits((size shr 32).toInt())
            val bottom = Float.fromBits(topLeft.toInt()) + Float.fromBits(size.toInt())
            return Rect(left, top, right, bottom)
        }

        /**
         * Builds a snapshot from the current time, a fresh app-state entry appended to the
         * previous history, and flags carried over from previous. A trigger of "Anr" sets the ANR
         * flag and "Anr Recovery" clears it; any other trigger keeps the previous flag, or false
         * when there is no previous snapshot.
         */
        @JvmStatic
        fun buildSessionSnapshot(
            ctx: Context,
            previous: tz.i_2?,
            trigger: String?
        ): tz.i_2 {
            val timestamp = System.currentTimeMillis()
            val appStateEntry = nr.a_2.F(ctx)
            // Keeps at most the last 10 entries
            val history = if (previous != null) {
                val previousRecords = previous.b
                if (previousRecords != null) {
                    val records = previousRecords.toMutableList()
                    records.add(appStateEntry)
                    // With 10 earlier records the append makes 11, and subList(1, 11) drops the
                    // oldest one, leaving 10.
                    val trimmed = if (records.size > 10) records.subList(1, records.size) else records
                    trimmed.toList() ?: listOf(appStateEntry)
                } else {
                    listOf(appStateEntry)
                }
            } else {
                listOf(appStateEntry)
            }
            val sessionSnapshot = tz.m_2.a(previous)
            var hasAnr = if (previous != null) previous.d else false
            if (trigger == "Anr") {
                hasAnr = true
            } else if (trigger == "Anr Recovery") {
                hasAnr = false
            }
            val previousCrashed = if (previous != null) previous.e else false
            // Only "Crash" sets the crash flag and no trigger clears it, so once true it stays
            // true in every snapshot built from this one.
            val hasCrashed = if (trigger == "Crash") true else previousCrashed
            return tz.i_2(timestamp, history, sessionSnapshot, hasAnr, hasCrashed)
        }

        /**
         * When the registered BugPlugin has an app context, that context goes to the report holder
         * first. The screenshot path is stored on the current report only for a non-null uri, when
         * bo.a_2.a().a is true and a report exists; otherwise the uri is dropped.
         */
        @JvmStatic
        fun applyScreenshotUri(screenshotUri: Uri?) {
            val plugin: com.instabug.library.core.plugin.Plugin? =
                com.instabug.library.core.plugin.PluginRegistry.getPlugin(BugPlugin::class.java) as BugPlugin?
            if (plugin != null && plugin.getAppContext() != null) {
                com.instabug.bug.CurrentReportHolder.getInstance().e(plugin.getAppContext())
            }
            if (screenshotUri != null) {
                bo.a_2.u()
                if (bo.a_2.a().a && com.instabug.bug.CurrentReportHolder.getInstance().a != null) {
                    com.instabug.bug.CurrentReportHolder.getInstance().a.m = screenshotUri.path
                }
            }
        }

        /**
         * Returns at once when there is no current activity. It goes on only when a report is
         * held, that report's i flag is set and ey.g_2.D(activity) returns false.
         */
        @JvmStatic
        fun startInspectionIfEnabled() {
            val activity = xx.CurrentActivityHolder.h.c() ?: return
            if (com.instabug.bug.CurrentReportHolder.getInstance().a != null && com.instabug.bug.CurrentReportHolder.getInstance().a.i && !ey.g_2.D(activity)) {
                // Holding the lock on fp.a_2's class makes cancelling the old session and
                // installing the new one a single step, so two callers here cannot interleave
                // between them.
                synchronized(fp.a_2::class.java) {
                    val inspector = fp.a_2.a
                    if (inspector != null) {
                        val appContext = activity.applicationContext
                        // A session that is still running is flagged cancelled and a task is
                        // handed to iy.SdkExecutors.h. A new session is started either way and
                        // replaces the old one in fp.a_2.a.
                        if (inspector.running) {
                            ff.p_2.B("IBG-BR", "CancelViewInspection called")
                            inspector.cancelled = true
                            iy.SdkExecutors.h(g.p_2(appContext, 3))
                        }
                    }
                    val session = ep.InspectionSession()
                    session.running = true
                    fp.a_2.a = session
                    session.start(activity)
                }
            }
        }

        /**
         * Rounds up first, so 2.1 gives 3 and -2.5 gives -2; roundToInt then only converts,
         * clamping values beyond the Int range and throwing IllegalArgumentException for NaN.
         */
        @JvmStatic
        fun ceilToInt(value: Float): Int = Math.ceil(value.toDouble()).toFloat().roundToInt()

        /**
         * Passes every argument straight through to Compose's clickable, together with the
         * caller's own interaction source and indication.
         */
        @JvmStatic
        fun clickable(
            modifier: Modifier,
            interactionSource: MutableInteractionSource,
            indication: Indication?,
            enabled: Boolean,
            onClickLabel: String?,
            role: Role?,
            onClick: (() -> Unit)?
        ): Modifier {
            return modifier.clickable(interactionSource, indication, enabled, onClickLabel, role, onClick!!)
        }

        /**
         * With defaultMask 3 the result is enabled and has no label, whatever was passed; with 0
         * both arguments are used. The clickable overload without an interaction source is called,
         * so Compose supplies that and the indication.
         */
        @JvmStatic
        fun clickableWithDefaults(
            modifier: Modifier,
            enabled: Boolean,
            onClickLabel: String?,
            onClick: () -> Unit,
            defaultMask: Int
        ): Modifier {
            // Bit 0 selects the default for enabled, bit 1 the default for the label
            val isEnabled = if ((defaultMask and 1) != 0) true else enabled
            val clickLabel = if ((defaultMask and 2) != 0) null else onClickLabel
            return modifier.clickable(enabled = isEnabled, onClickLabel = clickLabel, role = null, onClick = onClick)
        }

        /**
         * Ignores null and swallows only IOException; any other exception from close still
         * propagates.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * The raw resource stream is closed in finally even when the copy throws. A bad resource
         * id makes openRawResource throw before any file is written.
         */
        @JvmStatic
        fun copyResourceToFile(src: File, resources: Resources, rid: Int): Boolean {
            var input: InputStream? = null
            try {
                input = resources.openRawResource(rid)
                return copyStreamToFile(src, input)
            } finally {
                closeQuietly(input)
            }
        }

        /**
         * Truncates src and copies data through a 1024-byte buffer until read returns -1, which
         * gives true; data itself is left open for the caller to close, as copyResourceToFile
         * does. StrictMode allows disk writes only for the copy, and finally closes the output and
         * restores the saved policy even after the early return. An IOException is logged and
         * gives false.
         */
        @JvmStatic
        fun copyStreamToFile(src: File, data: InputStream): Boolean {
            var output: FileOutputStream? = null
            val oldPolicy = StrictMode.allowThreadDiskWrites()
            try {
                output = FileOutputStream(src, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val len = data.read(buffer)
                    if (len == -1) {
                        return true
                    }
                    output.write(buffer, 0, len)
                }
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
                return false
            } finally {
                closeQuietly(output)
                StrictMode.setThreadPolicy(oldPolicy)
            }
        }

        /**
         * Returns PaddingValues in start, top, end, bottom order from the four values. patchFlags
         * 15 gives 6, 12, 8 and 8 dp, while 0 gives topRatio followed by three zeros. The value is
         * cached in the composer and rebuilt only when one of the four changes.
         */
        @JvmStatic
        fun rememberRoundedCorners(
            topRatio: Float,
            composer: Composer,
            patchFlags: Int,
        ): PaddingValues {
            var topRatio = topRatio
            val deps = composer
            deps.startReplaceableGroup(380403812)
            // Each set bit of patchFlags selects the default for one value
            if ((patchFlags and 1) != 0) {
                topRatio = 6f
            }
            var parentWidth = 0f
            val topPct = if ((patchFlags and 2) != 0) 12f else 0f
            val bottomRatio = if ((patchFlags and 4) != 0) 8f else 0f
            if ((patchFlags and 8) != 0) {
                parentWidth = 8f
            }
            val keys = arrayOf<Any>(Dp(topRatio), Dp(topPct), Dp(bottomRatio), Dp(parentWidth))
            deps.startReplaceableGroup(-568225417)
            var changed = false
            for (key in keys) {
                // The non-short-circuit or runs changed for every key on every pass. Stopping
                // after the first changed key would leave the later keys unrecorded and shift the
                // composer's slots.
                changed = changed or deps.changed(key)
            }
            var cached = deps.rememberedValue()
            // Composer.Empty marks the first composition, when nothing has been remembered in this
            // slot yet.
            if (changed || cached === Composer.Empty) {
                cached = PaddingValues(Dp(topRatio), Dp(topPct), Dp(bottomRatio), Dp(parentWidth))
                deps.updateRememberedValue(cached)
            }
            deps.endReplaceableGroup()
            val result = cached as PaddingValues
            // Two start calls above are matched by two end calls; keep the counts equal.
            deps.endReplaceableGroup()
            return result
        }

        /**
         * Chooses the group a widget joins for one orientation, where 0 uses the horizontal ids
         * and anchors and 1 the vertical ones, and returns that group. If the widget is already in
         * the given group, that group comes back untouched. Otherwise the widget's existing group,
         * a group taken from a helper's child, the given group or a new group is used.
         */
        @JvmStatic
        fun findOrCreateWidgetGroup(
            constraint: ConstraintWidget,
            orientation: Int,
            widgetGroups: ArrayList<WidgetGroup>,
            out: WidgetGroup?,
        ): WidgetGroup? {
            var group = out
            val groupId = if (orientation == 0) constraint.horizontalGroup else constraint.verticalGroup
            if (groupId != -1 && (group == null || groupId != group.id)) {
                // The widget already belongs to another group: merge the given one into it
                var index = 0
                while (index < widgetGroups.size) {
                    val candidate = widgetGroups[index]
                    if (candidate.id == groupId) {
                        if (group != null) {
                            group.moveTo(orientation, candidate)
                            // After moveTo, the given group is dropped from the list so only the
                            // widget's group remains. If no listed group has the widget's id,
                            // group stays as it was given.
                            widgetGroups.remove(group)
                        }
                        group = candidate
                        break
                    }
                    index++
                }
            } else if (groupId != -1) {
                // Here groupId equals the given group's id, so the widget is already placed and
                // nothing is added or walked.
                return group
            }
            if (group == null) {
                // A helper with no group adopts the group of its first child, in child order, that
                // has one for this orientation. If that id is not in the list, a new group is
                // made.
                if (constraint is HelperWidget) {
                    var childGroupId = -1
                    var childIndex = 0
                    while (childIndex < constraint.mWidgetsCount) {
                        val child = constraint.mWidgets[childIndex]
                        if (orientation == 0 && child.horizontalGroup != -1) {
                            childGroupId = child.horizontalGroup
                            break
                        }
                        if (orientation == 1 && child.verticalGroup != -1) {
                            childGroupId = child.verticalGroup
                            break
                        }
                        childIndex++
                    }
                    if (childGroupId != -1) {
                        var w = 0
                        while (w < widgetGroups.size) {
                            val candidate = widgetGroups[w]
                            if (candidate.id == childGroupId) {
                                group = candidate
                                break
                            }
                            w++
                        }
                    }
                }
                if (group == null) {
                    // A new group takes the groups' counter as its id and advances it, so later
                    // groups get larger ids.
                    group = WidgetGroup(orientation)
                }
                widgetGroups.add(group)
            }
            // Only when add returns true is the id recorded on the widget and the list and group
            // handed to its anchors' findDependents; otherwise the group is returned as it is.
            if (group.add(constraint)) {
                if (constraint is Guideline) {
                    // The opposite of the guideline's orientation is passed: 0 becomes 1 and any
                    // other value becomes 0.
                    constraint.anchor.findDependents(if (constraint.orientation == 0) 1 else 0, widgetGroups, group)
                }
                val assignedId = group.id
                if (orientation == 0) {
                    constraint.horizontalGroup = assignedId
                    // Horizontal groups follow the left and right anchors and vertical groups the
                    // top, bottom and baseline anchors; the center anchor is followed for both.
                    constraint.mLeft.findDependents(orientation, widgetGroups, group)
                    constraint.mRight.findDependents(orientation, widgetGroups, group)
                } else {
                    constraint.verticalGroup = assignedId
                    constraint.mTop.findDependents(orientation, widgetGroups, group)
                    constraint.mBottom.findDependents(orientation, widgetGroups, group)
                    constraint.mBaseline.findDependents(orientation, widgetGroups, group)
                }
                constraint.mCenter.findDependents(orientation, widgetGroups, group)
            }
            return group
        }

        /**
         * The third value is true only when state.f is active and state.k is also set.
         */
        @JvmStatic
        fun createStatus(state: va.UploadState): cb.UploadStatus {
            return cb.UploadStatus(state.b, state.c, state.f.isActive && state.k)
        }

        /**
         * Each random byte is masked to 0..255 and written as two lowercase hex digits, so the
         * result has 2 * byteCount characters: byte -1 gives "ff" and byte 10 gives "a", padded to
         * "0a". A byteCount of 0 gives an empty string, and a negative one throws
         * NegativeArraySizeException.
         */
        @JvmStatic
        fun randomHexString(byteCount: Int): String {
            val bytes = ByteArray(byteCount)
            SecureRandom().nextBytes(bytes)
            val builder = StringBuilder()
            var i = 0
            while (i < byteCount) {
                val hexByte = Integer.toHexString(bytes[i].toInt() and UByte.MAX_VALUE.toInt())
                if (hexByte.length == 1) {
                    builder.append('0')
                }
                builder.append(hexByte)
                i++
            }
            return builder.toString()
        }

        @JvmStatic
        fun resolveDrawable(ctx: ImageRequest, alt: Drawable?, resId: Int): Drawable? {
            // AppCompatResources resolves resId with the request's own context, not a separate
            // one.
            val drawable = alt
            // Without a drawable, resId is consulted instead. A resId of 0 gives null.
            return drawable
                ?: if (resId != 0) AppCompatResources.getDrawable(ctx.context, resId) else null
        }
    }

    /**
     * Copies two values from source, sets the i flag and the index, and builds the children from
     * source.c with this option as their parent. It recurses through toCategoryList for every
     * nested level, and children are indexed from 0 within their own list.
     */
    fun createReportCategory(
        source: yo.ReportCategory,
        parent: com.instabug.library.core.plugin.PluginPromptOption?,
        label: String?,
        index: Int
    ): com.instabug.library.core.plugin.PluginPromptOption {
        val category = com.instabug.library.core.plugin.PluginPromptOption()
        category.a = index
        category.b = source.b
        category.c = source.a
        category.i = true
        category.h = toCategoryList(source.c, category, label)
        return category
    }

    /**
     * Reads stored JSON from ib_remote_report_categories and picks the section for label: "bug",
     * "feedback" and "ask a question" map to their own keys, and any other label finds nothing.
     * Missing preferences, a missing string, malformed JSON or an empty section all end in an
     * empty list rather than null.
     */
    fun getRemoteSubReportCategories(label: String?): ArrayList<com.instabug.library.core.plugin.PluginPromptOption> {
        bo.a_2.u()
        val settings = hp.BugReportingPreferences.a()
        val raw = settings?.preferences?.getString("ib_remote_report_categories", null)
        val list: List<*>? = if (raw != null) {
            try {
                val array = JSONArray(raw)
                when (label!!) {
                    "bug" -> yo.ReportCategory.b(array, "report-a-problem")?.let { if (it.isEmpty()) null else it }
                    "feedback" -> yo.ReportCategory.b(array, "suggest-an-improvement")?.let { if (it.isEmpty()) null else it }
                    "ask a question" -> yo.ReportCategory.b(array, "ask-a-question")?.let { if (it.isEmpty()) null else it }
                    else -> null
                }
            } catch (e: JSONException) {
                ff.p_2.G("IBG-BR", "error while getRemoteSubReportCategories", e)
                null
            }
        } else {
            null
        }
        // The block calls both functions but always yields null, so safeSubs is null whenever list
        // is.
        val safeSubs = list ?: run {
            bo.a_2.u()
            hp.BugReportingSettings.a()
            null
        }
        return toCategoryList(safeSubs, null, label)
    }

    /**
     * A null list gives an empty result. Every entry must be a yo.ReportCategory or the cast
     * throws, and each entry's position becomes its option's index.
     */
    fun toCategoryList(
        categories: List<*>?,
        parent: com.instabug.library.core.plugin.PluginPromptOption?,
        label: String?
    ): ArrayList<com.instabug.library.core.plugin.PluginPromptOption> {
        val result = ArrayList<com.instabug.library.core.plugin.PluginPromptOption>()
        var i = 0
        val total = categories?.size ?: 0
        while (i < total) {
            val entry = categories!![i] as yo.ReportCategory
            result.add(createReportCategory(entry, parent, label, i))
            i++
        }
        return result
    }

    /**
     * Posts to the main looper, so the runnable runs later on the main thread even when this is
     * called from it; each call makes a new Handler.
     */
    fun notifyFontFailed(code: Int) {
        Handler(Looper.getMainLooper()).post(z2.SdkSwitchRunnable(code, 0, this@AppUtils))
    }

    /**
     * Posts the same way as notifyFontFailed; the typeface may be null here, while
     * onFontRequestSucceeded takes a non-null one.
     */
    fun notifyFontSucceeded(typeface: Typeface?) {
        Handler(Looper.getMainLooper()).post(g.q0_2(2, this@AppUtils, typeface))
    }

    abstract val label: String

    abstract fun onFontRequestSucceeded(typeface: Typeface)

    abstract fun onFontRequestFailed(reason: Int)

    /**
     * These hooks take only nullable arguments, so implementations must accept null states,
     * threads and values.
     */
    abstract fun onStateChanged(
        prevState: k2.g_2?,
        nextState: k2.g_2?,
    )

    abstract fun onThreadTaskAssigned(
        prevState: k2.g_2?,
        nextState: Thread?,
    )

    abstract fun matchesValues(
        category: k2.h_2?,
        currentValue: Any?,
        requiredValue: Any?,
    ): Boolean

    abstract fun matchesRange(
        rule: k2.h_2?,
        range: k2.g_2?,
        fallbackRange: k2.g_2?,
    ): Boolean

    abstract fun isAllowedPair(
        rule: k2.h_2?,
        sourceRange: k2.d_2?,
        targetRange: k2.d_2?,
    ): Boolean
}

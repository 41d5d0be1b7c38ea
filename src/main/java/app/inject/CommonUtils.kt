/*
 * Holds stateless static helpers that Java callers can reach through @JvmStatic: layout and hash
 * arithmetic, string building and logging, and accessors that obtain one singleton before
 * returning another. The object has no fields, so each call works only on its arguments and the
 * singletons it touches.
 */
package app.inject

import android.graphics.RectF
import app.binding.Binder2
import app.diagnostics.DiagnosticsManager
import app.brilaro.Logger2
import app.flags.FlagStore
import app.report2.CacheWriter
import app.settings3.BugReportState
import app.settings4.CacheManager
import app.settings4.SdkHelper
import app.sorting.ComponentHolder
import androidx.compose.runtime.Composer
import com.instabug.library.networkv2.RequestResponse
import kotlin.jvm.internal.Intrinsics
import app.logging.Logger2 as Logger

object CommonUtils {

    @JvmStatic
    fun scaledHeightOffset(rect: RectF, scale: Float, offset: Float): Float {
        // Example: height 100, scale 0.5, offset 10 gives 60.
        return offset + rect.height() * scale
    }

    @JvmStatic
    fun hashMixDouble(value: Double, seed: Int, multiplier: Int): Int {
        // Double.hashCode folds the 64-bit value into an Int, and the sum and product wrap on Int
        // overflow instead of throwing.
        return (value.hashCode() + seed) * multiplier
    }

    @JvmStatic
    fun hashMixInt(value: Int, seed: Int, multiplier: Int): Int {
        // Int.hashCode is the value itself, so value 3, seed 1 and multiplier 31 give 124.
        return (value.hashCode() + seed) * multiplier
    }

    @JvmStatic
    fun getDefaultTracker(): BugReportState {
        // The DiagnosticsManager instance is obtained and dropped, so whatever its getInstance
        // does runs before the tracker is returned.
        DiagnosticsManager.getInstance()
        return BugReportState.getInstance()
    }

    @JvmStatic
    fun concatToString(s: String, obj: Any): String {
        return StringBuilder(s).append(obj).toString()
    }

    @JvmStatic
    fun logResponseCodeAndReset(
        response: RequestResponse?,
        builder: StringBuilder,
        tag: String,
        prefix: String
    ): StringBuilder {
        // A null response appends the text null rather than throwing.
        builder.append(response?.responseCode)
        Logger2.log(tag, builder.toString())
        // The caller's builder keeps its contents; a fresh builder seeded with prefix is returned
        // for the next message.
        return StringBuilder(prefix)
    }

    @JvmStatic
    fun getSharedSettings(): SdkHelper? {
        CacheManager.getInstance()
        return SdkHelper.getInstance()
    }

    @JvmStatic
    fun applyBinding(position: Int, binder: Binder2, holder: ComponentHolder, composer: Composer, value: Int) {
        binder.bind(holder, composer, position)
        composer.updateRememberedValue(value)
    }

    @JvmStatic
    fun throwCastFailure(o: Any?) {
        // The argument is never inspected, and the exception carries no message.
        throw ClassCastException()
    }

    @JvmStatic
    fun logFormattedMessage(part1: String, part2: String, tag: String) {
        val msg = StringBuilder(part1).append(part2).toString()
        Logger2.log(tag, msg)
    }

    @JvmStatic
    fun logErrorWithCode(e: Throwable, builder: StringBuilder, code: Int, e1: Throwable) {
        // A null e.message appends the text null, and the throwable passed on to CacheWriter is
        // e1, not e.
        builder.append(e.message)
        val msg = builder.toString()
        CacheWriter.write(code, msg, e1)
    }

    @JvmStatic
    fun getNonNullBoolean(store: FlagStore, key: Int, message: String): Boolean {
        val result = store.getFlag(key)
        // A null flag throws a NullPointerException built from message; otherwise the flag is
        // returned unchanged.
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result
    }
}

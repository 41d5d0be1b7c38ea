/*
 * Stateless static helpers, each a short fixed sequence of calls. Some pass every argument in
 * order to one routine, many concatenate strings through StringBuilder (sometimes logging the
 * result), and others build an object and register it with a list, Composer or RequestBuilder.
 * Where a StringBuilder is passed in, it is mutated, and the caller sees the appended text.
 */
package com.microsoft.identity.common.internal.commands

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import checks.ValueChecks
import com.amazonaws.regions.Region
import com.amazonaws.regions.InMemoryRegionImpl
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.google.firebase.perf.util.p_2
import com.microsoft.identity.common.java.logging.Logger
import eligibility.EligibilityFailure
import errors.ErrorState
import app.review.SingleLiveEvent
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import io.ably.lib.types.AblyException
import io.ably.lib.types.ErrorInfo
import kotlin.jvm.functions.Function0
import logging.ErrorLog
import navigation.NamedNavType
import app.network6.Header
import app.network6.RequestBuilder
import protocol.BinaryProtocol
import app.settings4.CacheManager
import app.settings4.ThemeSettings
import state.StateItem
import androidx.compose.runtime.Composer
import util.BuildVersion
import app.brilaro.Logger2

object a_2 {

    @JvmStatic
    @Suppress("LongParameterList", "NestedBlockDepth", "SwallowedException")
    fun B(id: Int, button: Int, color: Int, index: Int, position: Int) {
        // The five arguments go to BuildVersion.E one at a time, in parameter order, and are never
        // combined.
        BuildVersion.E(id)
        BuildVersion.E(button)
        BuildVersion.E(color)
        BuildVersion.E(index)
        BuildVersion.E(position)
    }

    @JvmStatic
    fun r(
        r0: Int,
        r1: Int,
        r2: Int,
        r3: Int,
        r4: Int,
    ) {
        // As with B, each argument goes separately to ValueChecks.h in parameter order.
        ValueChecks.h(r0)
        ValueChecks.h(r1)
        ValueChecks.h(r2)
        ValueChecks.h(r3)
        ValueChecks.h(r4)
    }

    @JvmStatic
    fun p(
        rootView: Int,
        blurViewCluster: Function0<*>,
        container: Composer,
    ): NamedNavType {
        // The same instance is stored in the composer's remembered slot and returned, so the
        // caller and the composition share it.
        val item = NamedNavType(rootView, (blurViewCluster))
        container.updateRememberedValue(item)
        return item
    }

    @JvmStatic
    fun q(): ThemeSettings {
        CacheManager.getInstance()
        return ThemeSettings.getInstance()
    }

    @JvmStatic
    fun s(
        response: GuardianBodyResponse.Error,
        mutableLiveData: SingleLiveEvent<in GuardianErrorType>
    ) {
        mutableLiveData.postValue(response.apiError.type())
    }

    @JvmStatic
    fun e(errorString: String, statusCode: Int, code: Int): AblyException {
        // ErrorInfo takes the status code before the error code, so the parameter order here must
        // match it.
        return AblyException.fromErrorInfo(
            ErrorInfo(errorString, statusCode, code)
        )
    }

    @JvmStatic
    fun d(
        regionName: String,
        region: String,
        endpoints: ArrayList<Region>
    ): Region {
        // The new region is appended to the caller's list and also returned. Repeated calls add
        // duplicate entries.
        val regionValue = Region(InMemoryRegionImpl(regionName, region))
        endpoints.add(regionValue)
        return regionValue
    }

    @JvmStatic
    fun u(message: String, level: Int, callingPackage: String) {
        // There is no separator between the two parts: "retry" with level 3 logs "retry3".
        Logger2.log(callingPackage, message + level)
    }

    @JvmStatic
    fun f(detectorIds: ArrayList<StateItem>, item: StateItem): StateItem {
        // The returned StateItem is a new empty one, not the item just added.
        detectorIds.add(item)
        return StateItem()
    }

    @JvmStatic
    fun t(lowConfidenceFailure: p_2, highConfidenceFailure: EligibilityFailure,
          lowConfidenceFailure1: EligibilityFailure) {
        // The value from lowConfidenceFailure.a() reaches highConfidenceFailure.j before
        // ErrorState.c receives the third argument.
        highConfidenceFailure.j(lowConfidenceFailure.a())
        ErrorState.c(lowConfidenceFailure1)
    }

    @JvmStatic
    fun A(a: String, b: String, c: String): String {
        // Joined with no separators: "x", "y", "z" gives "xyz".
        return buildString {
            append(a)
            append(b)
            append(c)
        }
    }

    @JvmStatic
    fun v(key: String, value: String, results: RequestBuilder) {
        results.addParam(Header(key, value))
    }

    @JvmStatic
    fun w(builder: StringBuilder, mediaType: String, protocolName: String, target: String) {
        // Anything already in the builder is included in the logged text, with target passed as
        // the second argument.
        builder.append(mediaType)
        builder.append(protocolName)
        Logger.verbose(builder.toString(), target)
    }

    @JvmStatic
    fun C(builder: StringBuilder, callbackId: String, event: String, message: String) {
        builder.append(callbackId)
        builder.append(event)
        Logger.warn(builder.toString(), message)
    }

    @JvmStatic
    fun x(builder: StringBuilder, prefix: String, suffix: String, viewIds: String, debugMode: String) {
        // Returns nothing. The only effect is on the caller's builder.
        builder.append(prefix)
        builder.append(suffix)
        builder.append(viewIds)
        builder.append(debugMode)
    }

    @JvmStatic
    fun y(throwable: Throwable, levelString: StringBuilder, errorString: String) {
        // A null throwable message appends the text "null".
        levelString.append(throwable.message)
        ErrorLog.F(errorString, levelString.toString())
    }

    @JvmStatic
    fun <T> g(selectedClasses: List<T>, i: Int): T {
        // Counts from the end: for [p, q, r], an i of 1 gives r and an i of 3 gives p. An i of 0,
        // or one above the size, throws IndexOutOfBoundsException.
        return selectedClasses[selectedClasses.size - i]
    }

    @JvmStatic
    fun n(builder: StringBuilder, expected: String, expected1: String): String {
        // The result includes whatever the builder held beforehand.
        builder.append(expected)
        builder.append(expected1)
        return builder.toString()
    }

    @JvmStatic
    fun b(expected1: String?, expected: Int): Int {
        // A null first argument becomes "null" and counts as 4. ("ab", 3) gives 5, and (null, 3)
        // gives 7.
        return expected1.toString().length + expected
    }

    @JvmStatic
    fun c(value: String, offset: Int, factor: Int): Int {
        // Int arithmetic wraps on overflow. "a" has hashCode 97, so ("a", 3, 2) gives 200.
        return (value.hashCode() + offset) * factor
    }

    @JvmStatic
    fun m(builder: StringBuilder, errorString: String, d: Char): String {
        builder.append(errorString)
        builder.append(d)
        return builder.toString()
    }

    @JvmStatic
    fun j(listView: RecyclerView, builder: StringBuilder): String {
        // A missing adapter or layout manager is printed as "null".
        builder.append(" $listView, adapter:${listView.adapter}, layout:${listView.layoutManager}, context:${listView.context}")
        return builder.toString()
    }

    @JvmStatic
    fun z(res: BinaryProtocol, resId: String, k: Int, j: Byte, b: Boolean?) {
        res.writeFieldBegin(resId, k, j)
        // The !! operator throws NullPointerException when b is null.
        res.writeBool(b!!)
    }

    @JvmStatic
    fun o(init: String, prefix: String, separator: String, suffix: String, postfix: String): StringBuilder {
        return StringBuilder(init)
            .append(prefix)
            .append(separator)
            .append(suffix)
            .append(postfix)
    }

    @JvmStatic
    fun D(builder: StringBuilder, dataBlocks: String, headers: String, putResponse: String) {
        builder.append(dataBlocks)
        builder.append(headers)
        builder.append(putResponse)
    }

    @JvmStatic
    fun k(name: String, count: Int, start: String, startIndex: Int, resultTag: String): String {
        // The Int arguments are appended as decimal text: ("n", 2, "s", 5, "t") gives "n2s5t".
        return StringBuilder(name)
            .append(count)
            .append(start)
            .append(startIndex)
            .append(resultTag)
            .toString()
    }

    @JvmStatic
    fun l(args: String, spread: String, builder: String): String {
        return StringBuilder(args)
            .append(spread)
            .append(builder)
            .toString()
    }

    @JvmStatic
    fun h(initialCapacity: Int, prefix: String, args: Int, spread: String, builder: Int): String {
        // initialCapacity only sizes the buffer and never appears in the text. A negative value
        // throws NegativeArraySizeException.
        return StringBuilder(initialCapacity)
            .append(prefix)
            .append(args)
            .append(spread)
            .append(builder)
            .toString()
    }

    @JvmStatic
    fun i(initialCapacity: Int, prefix: String, unused: String): String {
        // The result is exactly prefix, and initialCapacity only sizes the buffer.
        return StringBuilder(initialCapacity)
            .append(prefix)
            .toString()
    }

    @JvmStatic
fun a(x: Float, length: Float, ratio: Float, density: Float): Float {
        // Computes (x - length) * ratio + density. For example, x = 10, length = 4, ratio = 0.5
        // and density = 2 give 5.
        val l = x - length
        val l1 = l * ratio
        val k = l1 + density
        return k
    }

}

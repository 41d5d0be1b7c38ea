/*
 * Holds a numeric kind and supplies pass-through defaults for interpolation, input filters and
 * transformation methods that subclasses may override. The companion object packs four size bounds
 * into one Long, where bitsFor picks the field width that packConstraints encodes in the two low
 * bits. It also rebuilds an e1_2 (SavedStateHandle) from a restored or default Bundle, and returns
 * an empty persistent map. The override of s creates an OnboardingPresenter and links it in both
 * directions with the s_2 it builds.
 */
package compat

import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.TransformationMethod
import androidx.databinding.d_2
import androidx.databinding.ViewDataBinding as r_2
import androidx.databinding.s_2
import androidx.lifecycle.SavedStateHandle as e1_2
import app.features.OnboardingPresenter
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import java.lang.ref.ReferenceQueue
import unit.ConstraintOffsets
import v2.Clock3

open class CompatHelper(kind: Int): Clock3, d_2
{
    // Mutable, and the primary constructor stores any value unfiltered, so a kind such as 6 can
    // only come from the primary constructor or a later assignment.
    var kind: Int = kind

    // Known kinds are kept, everything else falls back to 1
     constructor(kind:Int , version: Int):this( if(kind==2)
        kind
    else
        if(kind==3)
            kind
        else
            if(kind==4)
                kind
            else
                if(kind==5)
                    kind
                else
                    if(kind==29)
                        kind
                    else
                        if(kind in 7..24)
                            kind
                        else
                            1
    )
    // Identity mapping: an input of 0.25 returns 0.25.
    final override fun getInterpolation(input: Float): Float {
        return input
    }

    open fun isEnabled(): Boolean {
        return false
    }

    open fun setSingleLine(enabled: Boolean) {
    }

    open fun setEnabled(enabled: Boolean) {
    }

    open fun getFilters(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    open fun wrapTransformation(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    final override fun toString(): String {
        return if (this.kind == 6) {
            "Empty"
        } else {
            super.toString()
        }
    }
    companion object {

        @JvmField
        var instance: CompatHelper? = null

        @JvmStatic
        fun bitsFor(size: Int): Int {
            // Smallest width that fits the size: 100 gives 13, 10000 gives 15, 40000 gives 16,
            // 100000 gives 18, and 262143 or more throws. A negative size also gives 13.
            val bits: Int = if (size < 8191) {
                13
            } else if (size < 32767) {
                15
            } else if (size < 65535) {
                16
            } else {
                if (size >= 262143) {
                    throw IllegalArgumentException("Can't represent a size of $size in Constraints")
                }

                18
            }
            return bits
        }

        // Packs the four bounds into one Long; the two low bits select the bit split
        @JvmStatic
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // An unbounded maximum (Int.MAX_VALUE) falls back to the minimum when choosing bit
            // widths.
            var heightValue = maxHeight
            if (maxHeight == Int.MAX_VALUE) {
                heightValue = minHeight
            }
            val heightBits: Int = bitsFor(heightValue)
            val widthValue: Int
            if (maxWidth == Int.MAX_VALUE) {
                widthValue = minWidth
            } else {
                widthValue = maxWidth
            }
            val widthBits: Int = bitsFor(widthValue)
            // Both dimensions must fit in 31 bits together. A width of 100000 (18 bits) with a
            // height of 40000 (16 bits) needs 34 and throws.
            if (heightBits + widthBits > 31) {
                throw IllegalArgumentException("Can't represent a width of $widthValue and height of $heightValue in Constraints")
            } else {
                val focus: Long
                // Codes the width split in the two low bits: 16 bits gives 0, 18 gives 1, 15 gives
                // 2 and 13 gives 3.
                if (widthBits == 13) {
                    focus = 3L
                } else if (widthBits == 18) {
                    focus = 1L
                } else if (widthBits == 15) {
                    focus = 2L
                } else {
                    if (widthBits != 16) {
                        throw IllegalStateException("Should only have the provided constants.")
                    }

                    focus = 0L
                }

                val maxWidthValue: Int
                // Maxima are stored plus one so that 0 can mean unbounded. A maxWidth of 100 is
                // stored as 101.
                if (maxWidth == Int.MAX_VALUE) {
                    maxWidthValue = 0
                } else {
                    maxWidthValue = maxWidth + 1
                }
                val maxHeightValue: Int
                if (maxHeight == Int.MAX_VALUE) {
                    maxHeightValue = 0
                } else {
                    maxHeightValue = maxHeight + 1
                }
                // The table is indexed by the focus code, so the position of minHeight depends on
                // how many bits the width takes.
                val minHeightOffset: Int = ConstraintOffsets.minHeightOffsets[focus.toInt()]
                // minWidth starts at bit 2 and maxWidth at bit 33, and maxHeight sits 31 bits
                // above minHeight. For example, bounds (0, 100, 0, unbounded) give focus 3 and
                // maxWidthValue 101, so the result is (101 shl 33) or 3.
                return ((maxWidthValue.toLong() shl 33) or (focus or (minWidth.toLong() shl 2)) or (minHeight.toLong() shl minHeightOffset) or (maxHeightValue.toLong() shl (minHeightOffset + 31)))
            }
        }

        @JvmStatic
        fun restoreState(restoredState: Bundle?, defaultState: Bundle?): e1_2 {
            // Without restored state, the handle starts empty or as a HashMap copy of every key in
            // defaultState.
            if (restoredState == null) {
                val handle = if (defaultState == null) {
                    e1_2()
                } else {
                    val state: MutableMap<String, Any?> = HashMap()
                    for (key in defaultState.keySet()) {
                        state[key] = defaultState.get(key)
                    }
                    e1_2(state)
                }
                return handle
            } else {
                val keys: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("keys")
                val values: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("values")
                // The restored bundle must hold parallel "keys" and "values" lists of equal
                // length. Otherwise restoring throws, rather than pairing keys with the wrong
                // values.
                if (keys != null && values != null && keys.size == values.size) {
                    val state: MutableMap<String, Any?> = LinkedHashMap()
                    val size = keys.size
                    for (index in 0 until size) {
                        val key: Any? = keys[index]
                        // The LinkedHashMap keeps the saved order. A key that is not a String
                        // throws ClassCastException here.
                        state[key as String] = values[index]
                    }

                    return e1_2(state)
                } else {
                    throw IllegalStateException("Invalid bundle passed as restored state".toString())
                }
            }
        }

        @JvmStatic
        fun <K, V> emptyState(): PersistentMap<K, V> {
            // Generic, so callers choose the key and value types. Each call returns an empty
            // persistent hash map.
            return persistentHashMapOf()
        }

    }


    // The presenter is created first and handed to the s_2 constructor. Its listener can only be
    // set afterwards, once the s_2 exists, which links the two objects both ways.
    final override fun s(binding: r_2?, callbackType: Int, referenceQueue: ReferenceQueue<r_2>?): s_2 =
            OnboardingPresenter().let {
                s_2(binding, callbackType, it, referenceQueue).also { o ->
                    it.listener = o
                }
            }
}

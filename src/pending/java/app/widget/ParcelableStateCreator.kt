/*
 * Creates one of several saved-state types from a Parcel, choosing the constructor or reader by
 * the type code given at construction. Any code other than 0 to 14 falls through to th.v_2.
 * createFromParcel and newArray use the same code-to-type mapping, so arrays match the objects
 * created. Code 2 goes through readMutableState, which restores a value together with a policy
 * chosen by a numeric code.
 */
package app.widget

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable creator for several saved-state types, selected by [type].
 */
class ParcelableStateCreator(val type: Int) : Parcelable.ClassLoaderCreator<Any> {

    override fun createFromParcel(parcel: Parcel): Any =
        createFromParcel(parcel, null)

    override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): Any {
        return when (type) {
            0 -> ViewSavedState(parcel, loader)
            1 -> WidgetSavedState(parcel, loader)
            2 -> readMutableState(parcel, loader)
            3 -> t2.g_2(parcel, loader)
            4 -> {
                // Code 4 requires the parcel to hold a null parcelable, and returns the shared
                // q3.b_2.b rather than a new object.
                val loadedState = parcel.readParcelable<Parcelable>(loader)
                if (loadedState != null) {
                    throw IllegalStateException("superState must be null")
                }
                q3.b_2.b
            }
            5 -> y3.e_2(parcel, loader)
            6 -> androidx.fragment.app.b0_2(parcel, loader)
            7 -> x6.l1_2(parcel, loader)
            8 -> m7.h_2(parcel, loader)
            9 -> ah.c_2(parcel, loader)
            10 -> bh.b_2(parcel, loader)
            11 -> jh.a_2(parcel, loader)
            12 -> jh.r_2(parcel, loader)
            13 -> {
                val appState = kh.b_2(parcel, loader)
                // The bundle is read after the constructor has read its part, so the parcel must
                // be laid out in that order.
                appState.c = parcel.readBundle(loader)
                appState
            }
            14 -> rh.a_2(parcel, loader)
            else -> th.v_2(parcel, loader)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<ViewSavedState>(size) as Array<Any?>
        1 -> arrayOfNulls<WidgetSavedState>(size) as Array<Any?>
        2 -> arrayOfNulls<h0.l1_2>(size) as Array<Any?>
        3 -> arrayOfNulls<t2.g_2>(size) as Array<Any?>
        4 -> arrayOfNulls<q3.b_2>(size) as Array<Any?>
        5 -> arrayOfNulls<y3.e_2>(size) as Array<Any?>
        6 -> arrayOfNulls<androidx.fragment.app.b0_2>(size) as Array<Any?>
        7 -> arrayOfNulls<x6.l1_2>(size) as Array<Any?>
        8 -> arrayOfNulls<m7.h_2>(size) as Array<Any?>
        9 -> arrayOfNulls<ah.c_2>(size) as Array<Any?>
        10 -> arrayOfNulls<bh.b_2>(size) as Array<Any?>
        11 -> arrayOfNulls<jh.a_2>(size) as Array<Any?>
        12 -> arrayOfNulls<jh.r_2>(size) as Array<Any?>
        13 -> arrayOfNulls<kh.b_2>(size) as Array<Any?>
        14 -> arrayOfNulls<rh.a_2>(size) as Array<Any?>
        else -> arrayOfNulls<th.v_2>(size) as Array<Any?>
    }

    companion object {
        /**
         * Reads a value and its policy code (0, 1 or 2) back into a mutable state.
         */
        @JvmStatic
        fun readMutableState(parcel: Parcel, loader: ClassLoader?): h0.l1_2 {
            // The value comes before the policy code in the parcel.
            val value = parcel.readValue(loader ?: ParcelableStateCreator::class.java.classLoader)
            val policyCode = parcel.readInt()
            // Any other code throws. For example, 5 gives "Unsupported MutableState policy 5 was
            // restored".
            val policy: h0.o2_2 = when (policyCode) {
                0 -> h0.j1_2.a
                1 -> h0.y2_2.a
                2 -> h0.c2_2.a
                else -> throw IllegalStateException(
                    CommonUtils.concatWithInt("Unsupported MutableState policy ", policyCode, " was restored")
                )
            }
            return h0.l1_2(value, policy)
        }
    }
}

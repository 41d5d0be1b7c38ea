/*
 * Holds one native filter, created on first use of this object and marked as owning its native
 * memory, and passes its pointer with a GPS point's latitude and longitude to a native call that
 * answers whether the point is restricted.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.cdetectorlib.CGRAFilter
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.GPS

object CgraGpsFilter {
  @JvmField
  val filter: CGRAFilter

  init {
    val nativeFilter = cdetectorlibJNI.new_CGRAFilter()
    val cgraFilter = CGRAFilter()
    cgraFilter.ownsNativeMemory = true
    cgraFilter.nativePointer = nativeFilter
    filter = cgraFilter
  }

  @JvmStatic
  fun isGpsRestricted(gps: GPS): Boolean {
    return cdetectorlibJNI.CGRAFilter_s5162759(
        filter.nativePointer, filter, gps.latitude, gps.longitude)
  }
}

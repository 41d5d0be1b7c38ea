/*
 * Applies one of three LiveData streams from the location screen to its fragment, chosen by param.
 * When param is 0, CameraPositionState events move the map camera. When param is 1, a ViewState
 * sets the action-bar title and the map gestures. Any other param shows a MapMarkerBitmap in the
 * binding's icon view. Each instance serves a single stream and casts the incoming value to that
 * stream's type, so registering an instance on the wrong stream throws ClassCastException.
 */
package app.address

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.roadside.selectLocation.SelectLocationFragment
import com.gm.guardian.util.RawLocationParcelable
import com.gm.guardian.util.ParcelableInt
import com.google.android.gms.maps.CameraUpdateFactory
import com.onstar.guardian.R
import k10.updateText
import app.binding2.ButtonSpaceImageBinding
import app.home.MapMarkerBitmap

internal class SelectLocationObserver(
    private val fragment: SelectLocationFragment,
    val param: Int,
) : Observer<Any?> {
    override fun onChanged(n: Any?) {
        when (param) {
            0 -> {
                val c = n as CameraState
                when (c) {
                    is CameraPositionState -> {
                        // If the map is not ready yet, this observer drops the camera event.
                        fragment.googleMap?.let {
                            with(c.position) {
                                it.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        center,
                                        zoom
                                    )
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                val n = n as ViewState
                val nav = n.navTitle
                val base = fragment.activity as? MainActivity
                if (base != null) {
                    val actionBar = base.supportActionBar
                    val old = actionBar?.title
                    val new = when (nav) {
                        is RawLocationParcelable -> nav.rawValue
                        is ParcelableInt -> fragment.getString(nav.value)
                    }
                    // The title is changed and announced for accessibility only when it differs
                    // from the current one, so repeated states are not re-announced.
                    if (new != old) {
                        actionBar?.title = new
                        base.findViewById<TextView>(R.id.text_nav_title)?.updateText(new)
                        base.findViewById<View>(android.R.id.content)
                            ?.announceForAccessibility(new)
                    }
                }
                fragment.googleMap?.uiSettings?.also {
                    // The single mapSettings flag turns zoom, scroll, and
                    // scroll-during-rotate-or-zoom gestures on or off together.
                    with(n.mapSettings) {
                        it.isZoomGesturesEnabled = this
                        it.isScrollGesturesEnabled = this
                        it.isScrollGesturesEnabledDuringRotateOrZoom = this
                    }
                }
            }
            else -> {
                val p = n as MapMarkerBitmap
                val bitmap = p.bitmap
                with(fragment.dataBinding as ButtonSpaceImageBinding) {
                    iconView.setImageBitmap(bitmap)
                    with(spacer) {
                        val spacerParams = layoutParams as ConstraintLayout.LayoutParams
                        // The spacer height is the part of the bitmap below its anchor. For
                        // example, a 100 px bitmap with yAnchor 0.8 gives 100 × 0.2 = 20 px.
                        spacerParams.height = ((bitmap.height) * (1 - p.yAnchor)).toInt()
                        layoutParams = spacerParams
                    }
                }
            }
        }
    }
}

package app.home

import android.content.Context
import android.location.Location
import com.gm.guardian.util.LocalizedDateTimeHelper
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/** The member sheet's distance between the viewer and a member. */
object DistanceUtils {

    /** "1.6 km", or "1.0 mi" where the locale's country is the US (as the place search shows distances). */
    fun distanceBetween(from: LatLng, to: LatLng, distanceUtil: LocalizedDateTimeHelper, context: Context): String {
        val meters = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, meters)
        val imperial = distanceUtil.localeUtil.getCurrentLocale(context).country == Locale.US.country
        return format(meters[0].toDouble(), imperial)
    }

    /** [meters] scaled and rounded to one decimal in the default locale: 1609 m is "1.0 mi" imperial, "1.6 km" metric. */
    fun format(meters: Double, imperial: Boolean): String =
        String.format("%.1f", meters * (if (imperial) 0.000621371 else 0.001)) + (if (imperial) " mi" else " km")
}

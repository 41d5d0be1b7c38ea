package app.graphics

/** The attributes a pathInterpolator element is read with, in the order their indices use. */
object StyleableAttrs {
    @JvmField
    val PATH_INTERPOLATOR = intArrayOf(
        android.R.attr.controlX1,
        android.R.attr.controlY1,
        android.R.attr.controlX2,
        android.R.attr.controlY2,
        android.R.attr.pathData,
    )
}

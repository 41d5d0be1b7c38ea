package styles

/** Attribute sets of the Material components read by the app. */
object Styleables {
    @JvmField
    val materialCalendar: IntArray = com.google.android.material.R.styleable.MaterialCalendar
}

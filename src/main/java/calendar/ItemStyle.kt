package calendar

import android.content.Context

/** The style a calendar item (day, selected day, today, year) is drawn with: its style resource. */
class ItemStyle private constructor(@JvmField val styleResId: Int, @JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun create(styleResId: Int, context: Context): ItemStyle = ItemStyle(styleResId, context)
    }
}

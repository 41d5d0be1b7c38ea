package app.attrs

import android.content.res.TypedArray
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

/** Reads the attributes of an XML element being inflated, by their names in the android namespace. */
object UserAttributesCache {
    @JvmStatic
    fun hasAttribute(name: String, parser: XmlPullParser): Boolean = TypedArrayUtils.hasAttribute(parser, name)

    @JvmStatic
    fun getNamedString(typedArray: TypedArray, parser: XmlPullParser, name: String, index: Int): String? =
        TypedArrayUtils.getNamedString(typedArray, parser, name, index)
}

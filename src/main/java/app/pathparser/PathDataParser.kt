package app.pathparser

import android.graphics.Path
import androidx.core.graphics.PathParser

/** Builds a Path from SVG path data; null when there is no data. */
object PathDataParser {
    @JvmStatic
    fun createPath(pathData: String?): Path? = pathData?.let { PathParser.createPathFromPathData(it) }
}

package fonts

/** Reads a font's weight and slant, whatever type the font is kept as. */
interface StyleExtractor {
    fun getWeight(font: Any?): Int

    fun isItalic(font: Any?): Boolean
}

package typeface

/** Reads a font's weight and slant. */
typealias StyleExtractor = fonts.StyleExtractor

package fontresources

/** A font family of font files in the app's resources (androidx.core). */
typealias FontFamilyInfo = androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry

/** One font file of such a family (androidx.core). */
typealias FontFileInfo = androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry

package app.runner

/** A font a font provider gives (androidx.core). */
typealias FontInfo = androidx.core.provider.FontsContractCompat.FontInfo

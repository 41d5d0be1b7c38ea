package fontprovider

/** A font a provider gave: its file and style. */
class FontResult(@JvmField val uri: android.net.Uri?, @JvmField val weight: Int, @JvmField val italic: Boolean)

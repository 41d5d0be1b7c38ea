package locale

/** A platform locale as the app's locale list holds it. */
class PlatformLocale(@JvmField val locale: java.util.Locale)

package app.locale

import locale.PlatformLocale

/** One locale of the user's locale list. */
class LocaleWrapper(@JvmField val platformLocale: PlatformLocale)

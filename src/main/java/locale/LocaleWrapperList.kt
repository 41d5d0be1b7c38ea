package locale

import app.locale.LocaleWrapper

/** The user's locales, in the order of their preferences. */
class LocaleWrapperList(@JvmField val locales: List<LocaleWrapper>)

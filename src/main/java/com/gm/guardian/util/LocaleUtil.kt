package com.gm.guardian.util

import android.content.Context
import java.util.Locale

/** The app's locale, read from the context's configuration. */
object LocaleUtil {
    @JvmStatic
    fun getCurrentLocale(context: Context): Locale {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }

    @JvmStatic
    fun getLocale(context: Context): Locale = getCurrentLocale(context)

    /** For example "en_US". */
    @JvmStatic
    fun getLocaleTag(context: Context): String = getCurrentLocale(context).toString()

    @JvmStatic
    fun getRegionCode(context: Context): String = getCurrentLocale(context).country
}

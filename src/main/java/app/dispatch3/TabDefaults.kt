package app.dispatch3

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

/** Gives the tab the default colour scheme, which the toolbar colour set next then overrides. */
internal fun CustomTabsIntent.Builder.applyDefaults(): CustomTabsIntent.Builder =
    setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().build())

package app.login

import java.util.Locale

/**
 * The locale from `localeUtil` is sent as language, "-" and country, with "us" when it names no country.
 */
suspend fun LoginViewModel.syncLocale() {
        customerRepository.updateLocale(
            true,
            localeUtil.getLocale(context).let { it.language + "-" + it.country.lowercase(Locale.US).ifEmpty { "us" } }
        )

}

package app.login

import kotlin.text.x_2

/**
 * The locale from `localeUtil` is passed through `x_2.N` with "-" and "us" before it is sent.
 */
suspend fun LoginViewModel.syncLocale() {
        customerRepository.updateLocale(
            true,
            x_2.N(localeUtil.getLocale(context), "-", "us")
        )

}

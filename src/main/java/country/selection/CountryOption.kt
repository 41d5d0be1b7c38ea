package country.selection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.onstar.guardian.R

/**
 * The countries the app serves, with the two-letter code the backend takes, the calling code (digits) of
 * the phone screen, and the name and flag the country list shows.
 */
enum class CountryOption(
    val abbreviation: String,
    val countryCallingCode: String,
    @StringRes val displayName: Int,
    @DrawableRes val flagRes: Int,
) {
    UNITED_STATES("US", "1", R.string.country_name_united_states, R.drawable.flag_united_states),
    CANADA("CA", "1", R.string.country_name_canada, R.drawable.flag_canada),
    MEXICO("MX", "52", R.string.country_name_mexico, R.drawable.flag_mexico);

    companion object {
        // The short names the mobile-country-code map uses.
        @JvmField val US = UNITED_STATES
        @JvmField val CA = CANADA
        @JvmField val MX = MEXICO
    }
}

/** The country list's rows use this name for the same countries. */
typealias CountryCode = CountryOption

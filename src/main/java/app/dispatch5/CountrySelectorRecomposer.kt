package app.dispatch5

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.support2.UiUtils
import country.selection.CountryOption

/** Recomposes UiUtils.CountrySelector with the arguments it was last called with. */
@Suppress("UNUSED_PARAMETER")
class CountrySelectorRecomposer(private val selectedCountryOption: CountryOption, private val modifier: Modifier, private val changed: Int, kind: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        UiUtils.CountrySelector(selectedCountryOption, modifier, composer, changed or 1)
    }
}

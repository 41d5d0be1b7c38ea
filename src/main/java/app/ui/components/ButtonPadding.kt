/*
 * Modifier extension that sizes a primary button: full width, the primary-button height from
 * resources, and extra-large start and end padding. composed lets the dimensionResource lookups
 * run inside composition.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.dimensionResource
import com.onstar.guardian.R

@Composable
public fun Modifier.buttonPadding(): Modifier = composed {
    fillMaxWidth()
        .height(dimensionResource(id = R.dimen.button_primary_height))
        .padding(
            start = dimensionResource(id = R.dimen.spacing_extra_large),
            end = dimensionResource(id = R.dimen.spacing_extra_large),
        )
}

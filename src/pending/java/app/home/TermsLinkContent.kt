/*
 * Shows the terms page in a WebContent inside a Box with the mirage background. The Box has a
 * small top spacing and a caller-given bottom padding. The page address comes from TermsViewModel
 * when it has one, otherwise from a fixed fallback address.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.onstar.guardian.R
import legal.TermsViewModel
import web.WebContent

class TermsLinkContent(
    private val padding: Dp,
    private val viewModel: TermsViewModel
) {
    @Composable
    fun composeContent(paddingValues: PaddingValues) {
        // The background is applied before the padding, so the colour also fills the padded area.
        val boxModifier = Modifier
            .background(colorResource(R.color.mirage), RectangleShape)
            .padding(top = dimensionResource(R.dimen.spacing_tiny), bottom = padding)
        Box(modifier = boxModifier) {
            // A null termsUrl falls back to the built-in address, so WebContent always gets a
            // non-null string.
            val url: String = viewModel.termsUrl
                ?: "https://static-content.example/mobile-terms/terms.htm"
            WebContent(url)
        }
    }
}

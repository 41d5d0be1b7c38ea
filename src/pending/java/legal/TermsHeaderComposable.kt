/*
 * Renders the shared headerText through HeaderText, stored as a composable lambda value.
 */
package legal

import androidx.compose.runtime.Composable
import app.header.HeaderText
import app.header.headerText

val TermsHeaderComposable: @Composable () -> Unit = {
    HeaderText(headerText)
}

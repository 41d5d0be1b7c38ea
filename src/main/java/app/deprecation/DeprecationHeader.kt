package app.deprecation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

/** The deprecation screen's title, a heading with [padding] all round. */
@Composable
fun DeprecationHeader(title: String, padding: Dp) {
    Text(title, Modifier.padding(padding).semantics { heading() }, style = MaterialTheme.typography.h6)
}

/*
 * Two text buttons. ButtonText wraps a Material Button and puts tiny resource padding around its
 * label. TextButtonText wraps a TextButton whose label fills the width, is aligned to the start,
 * and is drawn white at 20sp.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.onstar.guardian.R

@Composable
fun ButtonText(onClick: () -> Unit, text: String) {
    Button(onClick = onClick) {
        Text(
            text = text,
            modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_tiny))
        )
    }
}

@Composable
fun TextButtonText(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(color = Color.White, fontSize = 20.sp)
        )
    }
}

/*
 * Lays out a row with a label over subtext on the left and, only when changed is true, a clickable
 * image on the right.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import app.theme.GuardianTypography

@Composable
fun IconTextButton(changed: Boolean, painter: Painter, contentDescription: String, onClick: () -> Unit, label: String, modifier: Modifier, subtext: String, mainModifier: Modifier, subtextModifier: Modifier ) {
    Row(horizontalArrangement = Arrangement.SpaceBetween) {
        // weight(1f) gives the text column the width the image leaves, so a long label ellipsizes
        // instead of pushing the image away.
        Column(Modifier.weight(1f)) {
            Text(text = label, modifier = modifier, overflow = TextOverflow.Ellipsis, maxLines = 1, style = GuardianTypography.body1)
            Text(text =  subtext, modifier = subtextModifier, style = GuardianTypography.body2)
        }
        if (changed){
            // Only the image handles clicks, so onClick cannot fire while changed is false.
            Image(painter = painter, contentDescription = contentDescription, modifier = mainModifier.clickable { onClick() })
        }
    }
}

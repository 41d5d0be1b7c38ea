package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A full-width button drawn with an outline ([border]) only. */
@Composable
fun OutlinedActionButton(text: String, border: BorderStroke, onClick: () -> Unit) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(16.dp).border(border).clickable(onClick = onClick).padding(12.dp)
    )
}

/** The screen's main full-width button, its label in [textStyle] and [fontWeight]. */
@Composable
fun PrimaryButton(text: String, textStyle: TextStyle, fontWeight: FontWeight, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text, color = textStyle.color, fontWeight = fontWeight)
    }
}

/**
 * One saved vehicle: its description and colour; tapping it chooses it while [enabled], and the
 * delete icon shows while [showDelete].
 */
@Composable
fun VehicleCard(
    title: String,
    color: String,
    deleteIcon: Painter,
    deleteDescription: String,
    showDelete: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(16.dp)) {
        Text("$title ($color)", Modifier.weight(1f))
        if (showDelete) {
            Icon(deleteIcon, deleteDescription, Modifier.clickable(onClick = onDelete))
        }
    }
}

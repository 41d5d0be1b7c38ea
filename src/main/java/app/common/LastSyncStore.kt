package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** The app's alert dialogs, in compiled form (the composer and the changed bits last). */
object LastSyncStore {
    /**
     * A dialog with [title], [message] and two buttons: [dismissLabel] runs [onDismiss] (as does
     * leaving the dialog) and [confirmLabel] runs [onConfirm].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showAlertDialog(
        title: String?, message: String?, dismissLabel: String, confirmLabel: String, icon: Any?, modifier: Modifier?,
        onDismiss: () -> Any?, onConfirm: () -> Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            Dialog(onDismissRequest = { onDismiss() }) {
                Column(
                    (modifier ?: Modifier).background(Color.White, RoundedCornerShape(8.dp)).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    title?.let { Text(it, style = MaterialTheme.typography.h6) }
                    message?.let { Text(it, style = MaterialTheme.typography.body1) }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        TextButton({ onDismiss() }) { Text(dismissLabel) }
                        TextButton({ onConfirm() }) { Text(confirmLabel) }
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.deprecation.DeprecationAction

/** The app's alert dialogs, in compiled form (the composer and the changed bits last). */
object LastSyncStore {
    /**
     * A dialog with [title], [message] and two buttons; either closes it and runs its action:
     * [dismissLabel] runs [onDismissClick] (as does leaving the dialog), [confirmLabel] runs
     * [onConfirmClick]. Bits 4 and 5 of [defaults] mark those two as not given: Dismiss then only
     * closes, and Update opens the app's store page, as the deprecation screen's Update does.
     * [onShown] runs when the dialog shows and [onClosed] when it closes.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showAlertDialog(
        title: String?, message: String?, dismissLabel: String, confirmLabel: String,
        onDismissClick: (() -> Any?)?, onConfirmClick: (() -> Any?)?,
        onShown: () -> Any?, onClosed: () -> Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            val context = LocalContext.current
            val dismiss = if (defaults and 16 != 0) null else onDismissClick
            val confirm = if (defaults and 32 != 0) DeprecationAction(context, 1) else onConfirmClick
            var shown by remember { mutableStateOf(true) }
            if (shown) {
                LaunchedEffect(Unit) { onShown() }
                val close = { action: (() -> Any?)? -> shown = false; onClosed(); action?.invoke() }
                Dialog(onDismissRequest = { close(dismiss) }) {
                    Column(
                        Modifier.background(Color.White, RoundedCornerShape(8.dp)).padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        title?.let { Text(it, style = MaterialTheme.typography.h6) }
                        message?.let { Text(it, style = MaterialTheme.typography.body1) }
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            TextButton({ close(dismiss) }) { Text(dismissLabel) }
                            TextButton({ close(confirm) }) { Text(confirmLabel) }
                        }
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}

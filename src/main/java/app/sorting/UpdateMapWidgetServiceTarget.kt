package app.sorting

import androidx.compose.runtime.DisposableEffectResult

/** What a disposable effect hands back: its undo, run when the effect leaves the composition. */
interface UpdateMapWidgetServiceTarget : DisposableEffectResult

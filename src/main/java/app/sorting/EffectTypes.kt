package app.sorting

// The compose runtime's effect types under the names the code uses.
typealias LoadImageContinuation = androidx.compose.runtime.DisposableEffectScope
typealias DisposeHandle = androidx.compose.runtime.DisposableEffectResult

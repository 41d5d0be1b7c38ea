package semantics

import androidx.compose.ui.semantics.contentDescription

/** Writes an element's accessibility text into its semantics. */
object SemanticsWriter {
    @JvmStatic
    fun write(scope: SemanticsScope, value: String) {
        scope.contentDescription = value
    }
}

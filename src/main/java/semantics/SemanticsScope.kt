package semantics

typealias SemanticsScope = androidx.compose.ui.semantics.SemanticsPropertyReceiver

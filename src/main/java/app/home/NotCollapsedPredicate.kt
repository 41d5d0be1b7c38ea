/*
 * Provides the confirm-state-change check for a bottom sheet: it accepts every target state except
 * Collapsed. The shared collapsedFilter instance is handed to BottomSheetState in
 * ResponsiveSheetContent.
 */
package app.home

import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
class NotCollapsedPredicate : (BottomSheetValue) -> Boolean {
    override fun invoke(it: BottomSheetValue): Boolean =
        it != BottomSheetValue.Collapsed

    companion object {
        val collapsedFilter = NotCollapsedPredicate()
    }
}

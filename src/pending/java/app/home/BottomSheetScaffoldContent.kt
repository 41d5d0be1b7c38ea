/*
 * Wraps the shared bottom sheet content, passing the sheet state through unchanged.
 */
package app.home

import androidx.compose.runtime.Composable
import app.bottomsheet.BottomSheetContent

@Composable
private fun BottomSheetScaffoldContent(bottomSheetState: Float) =
    BottomSheetContent(bottomSheetState = bottomSheetState)

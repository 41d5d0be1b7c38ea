/*
 * Lays out a bottom sheet scaffold that opens expanded and is stopped from collapsing by
 * NotCollapsedPredicate. The sheet has rounded top corners, a background colour from resources and
 * a height capped at the screen height. Its body shows a label with the given top padding. The
 * scaffold content stacks the sheet-state view and a bottom padding block in one Box.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.onstar.guardian.R
import sheet.PaddingContent
import sheet.SheetStateContent

@OptIn(ExperimentalMaterialApi::class)
class ResponsiveSheetContent(
    private val cornerRadius: Dp,
    private val topPadding: Dp,
    private val bottomPadding: Dp
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Collapse requests go through the predicate, which rejects them, so the sheet moves
        // between expanded and any other allowed state but never collapses.
        val sheetState =
            rememberBottomSheetScaffoldState(
                bottomSheetState = BottomSheetState(
                    BottomSheetValue.Expanded,
                    SwipeableDefaults.AnimationSpec,
                    NotCollapsedPredicate.collapsedFilter
                )
            )

        // Both top corners read the same dimension, so they always match; the bottom corners stay
        // square.
        val topStartRadius = dimensionResource(R.dimen.button_alert_radius)
        val topEndRadius = dimensionResource(R.dimen.button_alert_radius)
        val sheetShape = RoundedCornerShape(
            topStart = topStartRadius,
            topEnd = topEndRadius,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )
        val sheetBackgroundColor = colorResource(R.color.mirage)
        // screenHeightDp is an integer count of dp, converted below into the upper bound for
        // heightIn.
        val sheetContentHeight = LocalConfiguration.current.screenHeightDp

        val paddedSheetModifier = Modifier
            .heightIn(0.dp, sheetContentHeight.dp)
            .padding(bottom = dimensionResource(R.dimen.spacing_small))

        // cornerRadius serves as the peek height, so only that strip of the sheet shows when it is
        // not expanded.
        BottomSheetScaffold(
            sheetContent = {
                ResponsiveSheetContentLabel(topPadding)
            },
            modifier = paddedSheetModifier,
            scaffoldState = sheetState,
            sheetShape = sheetShape,
            sheetBackgroundColor = sheetBackgroundColor,
            sheetPeekHeight = cornerRadius,
            content = {
                Box {
                    // Box draws children in order, so PaddingContent is laid over
                    // SheetStateContent.
                    SheetStateContent(sheetState.bottomSheetState)
                    PaddingContent(bottomPadding)
                }
            }
        )
    }
}

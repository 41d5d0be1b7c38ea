// Stand-in for Compose Material's bottom-sheet scaffold (androidx.compose.material, not served
// here): the screen content with a sheet drawn over its bottom edge, shown whole when expanded
// and cut to its peek height when collapsed. No drag gestures.
package androidx.compose.material

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class BottomSheetValue { Collapsed, Expanded }

object SwipeableDefaults {
    val AnimationSpec: AnimationSpec<Float> = SpringSpec()
}

/** The sheet's value; a change that confirmStateChange refuses is not made. */
@ExperimentalMaterialApi
class BottomSheetState(
    initialValue: BottomSheetValue,
    val animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    val confirmStateChange: (BottomSheetValue) -> Boolean = { true },
) {
    var currentValue by mutableStateOf(initialValue)
        private set
    val isExpanded: Boolean get() = currentValue == BottomSheetValue.Expanded
    val isCollapsed: Boolean get() = currentValue == BottomSheetValue.Collapsed

    suspend fun expand() = moveTo(BottomSheetValue.Expanded)
    suspend fun collapse() = moveTo(BottomSheetValue.Collapsed)

    private fun moveTo(value: BottomSheetValue) {
        if (value != currentValue && confirmStateChange(value)) currentValue = value
    }
}

@ExperimentalMaterialApi
class BottomSheetScaffoldState(val bottomSheetState: BottomSheetState)

@ExperimentalMaterialApi
@Composable
fun rememberBottomSheetScaffoldState(
    bottomSheetState: BottomSheetState = remember { BottomSheetState(BottomSheetValue.Collapsed) },
): BottomSheetScaffoldState = remember(bottomSheetState) { BottomSheetScaffoldState(bottomSheetState) }

@ExperimentalMaterialApi
@Composable
fun BottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    sheetShape: Shape = RectangleShape,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetPeekHeight: Dp = 56.dp,
    content: @Composable (PaddingValues) -> Unit,
) {
    Box(modifier.fillMaxSize()) {
        content(PaddingValues(bottom = sheetPeekHeight))
        val sheetModifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).let {
            if (scaffoldState.bottomSheetState.isCollapsed) it.heightIn(max = sheetPeekHeight) else it
        }
        Surface(sheetModifier, shape = sheetShape, color = sheetBackgroundColor) {
            Column(content = sheetContent)
        }
    }
}

/*
 * Builds a Compose deprecation screen: a title, two description paragraphs and two actions below
 * them. content branches on the constructor's variant. Variant 0 draws the plain layout. Any other
 * value wraps that same layout in a full-size colored surface by building a second instance with
 * variant 0. The context is only passed on to the two DeprecationAction objects.
 */
package app.deprecation

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.Typography
import app.theme.ColorPalette
import app.util.CoreUtils
import app.widget.CommonUtils
import app.text.style.AttributeKey
import com.onstar.guardian.R

class AppDeprecationContent(private val context: Context, private val variant: Int) {
    @Composable
    fun content() {
        // Only 0 gets the plain layout; every other integer, negatives included, takes the else
        // branch, which hands back to variant 0, so nesting stops after one level.
        when (variant) {
            0 -> {
                // The inner column can use weight because it sits in this outer column's scope. It
                // takes the height left after the actions below are measured, and scrolls when the
                // text is longer, so the buttons stay on screen.
                Column {
                    // Scrollable message area taking the remaining height above the actions
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        DeprecationHeader(
                            title = stringResource(id = R.string.dialog_appDeprecation_tierThree_title),
                            padding = dimensionResource(id = R.dimen.app_constraint_default_size),
                        )
                        Text(
                            text = stringResource(id = R.string.dialog_appDeprecation_tierThree_description1),
                            modifier = Modifier
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.spacing_extra_large),
                                    vertical = dimensionResource(id = R.dimen.spacing_medium),
                                ),
                            style = Typography.textStyles.g,
                        )
                        Text(
                            text = stringResource(id = R.string.dialog_appDeprecation_tierThree_description2),
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(id = R.dimen.spacing_extra_large)
                            ),
                            style = Typography.textStyles.g,
                        )
                        // Keeps a gap between the last paragraph and the actions, even when
                        // scrolled to the end.
                        Spacer(
                            modifier = Modifier.height(
                                dimensionResource(id = R.dimen.spacing_medium_large)
                            )
                        )
                    }
                    // This column has no weight, so it is measured at its natural height first.
                    // The button and link each get their own DeprecationAction, told apart only by
                    // 1 and 2.
                    Column {
                        CoreUtils.ActionButton(
                            CoreUtils.createButtonStyle(
                                iconExpanded = null,
                                accessibilityLabel =
                                    stringResource(id = R.string.banner_appDeprecation_btn_update),
                            ),
                            DeprecationAction(context, 1)
                        )
                        CommonUtils.LinkText(
                            stringResource(id = R.string.banner_appDeprecation_tierOne_title),
                            Typography.textStyles.g,
                            AttributeKey.LINK,
                            DeprecationAction(context, 2)
                        )
                    }
                }
            }

            else -> {
                // Paints the hover color behind the whole variant 0 layout.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = ColorPalette.hoverColor,
                ) { AppDeprecationContent(context, 0).content() }
            }
        }
    }
}

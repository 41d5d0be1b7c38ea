package debug

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.ui.actions.ActionCallback
import com.gm.guardian.ui.debugMenu.DebugMenuFragment
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope

/** The debug menu's entries: a label each and the [ActionCallback] id it runs on the fragment. */
private val ENTRIES = listOf(
    R.string.debug_menu_upload_logs to 5,
    R.string.debug_menu_upload_logs_again to 6,
    R.string.debug_menu_snackbar_message to 7,
    R.string.debug_menu_snackbar_action to 8,
    R.string.debug_menu_snackbar_two_lines to 9,
    R.string.debug_menu_snackbar_longer_action to 10,
    R.string.debug_menu_clear_version_map to 11,
    R.string.debug_menu_show_version_map to 12,
)

/**
 * The debug menu's content (DebugMenuFragment): its title and one button an entry, each running
 * its ActionCallback on the fragment, which the content finds as its view's fragment (the
 * ComposeView is the fragment's view). The snackbars' actions show the sample toasts (ids 2 to 4).
 * The list scrolls from [initialValue]; the actions launch their work in the view model's scope.
 */
@Composable
fun DebugMenuLambda(scope: CoroutineScope, initialValue: Int) {
    val view = LocalView.current
    val fragment = remember(view) { FragmentManager.findFragment<DebugMenuFragment>(view) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState(initialValue)).padding(16.dp)) {
        Text(stringResource(R.string.menu_debug))
        for ((label, actionId) in ENTRIES) {
            Button(onClick = { ActionCallback(fragment, actionId).invoke() }, modifier = Modifier.padding(top = 8.dp)) {
                Text(stringResource(label))
            }
        }
    }
}

package debug

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.onstar.guardian.R
import kotlinx.coroutines.CoroutineScope

/**
 * The debug menu's content (DebugMenuFragment): its title. The fragment hands in the scope its
 * work runs in and the starting value; no entries are named by the code yet.
 */
@Composable
fun DebugMenuLambda(scope: CoroutineScope, initialValue: Int) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.menu_debug))
    }
}

package home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.gm.guardian.ui.home.CrmVideoAlertFragment

/**
 * The CRM alert screen of CrmVideoAlertFragment: the alert's picture (once loaded), title, body
 * and one row per button. A tapped button goes to the view model's stateFlow, whose observer
 * returns it to home and closes the screen.
 */
@Composable
fun CrmVideoAlertScreen() {
    val fragment = FragmentManager.findFragment<CrmVideoAlertFragment>(LocalView.current)
    val viewModel = fragment.viewModel
    val alert = viewModel.crmAlert
    val image = remember { mutableStateOf(viewModel.alertData.value as ImageBitmap?) }
    DisposableEffect(viewModel) {
        val observer = Observer<Any?> { image.value = it as ImageBitmap? }
        viewModel.alertData.observeForever(observer)
        onDispose { viewModel.alertData.removeObserver(observer) }
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        image.value?.let { Image(bitmap = it, contentDescription = null, modifier = Modifier.fillMaxWidth()) }
        BasicText(alert.title, style = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Color.Black))
        BasicText(alert.body, style = TextStyle(fontSize = 16.sp, color = Color.DarkGray))
        for (button in alert.buttons) {
            BasicText(
                button.title,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color.White),
                modifier = Modifier.fillMaxWidth()
                    .background(Color(0xFF0B3D91))
                    .clickable { viewModel.stateFlow.setValue(button) }
                    .padding(14.dp)
            )
        }
    }
}

package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.onstar.guardian.R

/**
 * The emergency chat's fixed pieces of content: the input bar under the list, and the three panels
 * over it (the audio controls once the chat is shown, the connecting animation until the advisor is
 * reached, the connected animation in between).
 */
object EmerChatComposables {
    @JvmField
    val drawerContent: @Composable () -> Unit = { EmerChatCompose.chatInputField(currentComposer, 0) }

    @JvmField
    val chatPanelContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.spacing_tiny)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            EmerChatCompose.audioRouteSelector(
                painterResource(R.drawable.ic_emer_chat_mute), painterResource(R.drawable.ic_emer_chat_mute_on),
                AudioRoute.MUTE, currentComposer, 0,
            )
            EmerChatCompose.audioRouteSelector(
                painterResource(R.drawable.ic_emer_chat_speaker), painterResource(R.drawable.ic_emer_chat_speaker_on),
                AudioRoute.SPEAKER, currentComposer, 0,
            )
            EmerChatCompose.audioRouteSelector(
                painterResource(R.drawable.ic_emer_chat_bluetooth), painterResource(R.drawable.ic_emer_chat_bluetooth_on),
                AudioRoute.BLUETOOTH, currentComposer, 0,
            )
        }
    }

    @JvmField
    val callPanelContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        StatusAnimation(R.raw.ec_connecting_lottie, R.string.home_label_emergency_chat_notConnected)
    }

    @JvmField
    val bothPanelsContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        StatusAnimation(R.raw.ec_connected_lottie, R.string.home_label_emergency_chat_connected)
    }

    /** The status animation, played for ever, over its line of text. */
    @Composable
    private fun StatusAnimation(animation: Int, text: Int) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            d0.e1_2.d(
                h1.c_2.E1(LottieCompositionSpec.RawRes(animation), currentComposer, 0).value,
                Modifier.size(dimensionResource(R.dimen.spacing_crazy_huge)), false, false, null, 0.0f,
                Int.MAX_VALUE, false, false, false, null, false, false, null, null, false, null, currentComposer, 0, 0,
                0x3FFBC,
            )
            Text(stringResource(text), color = Color.White)
        }
    }
}

/*
 * Gives each enum entry one fixed block of emergency chat UI, so a caller picks a block by value
 * and calls RenderContent to draw it. Some entries build their rows inline from string, dimension,
 * color and drawable resources. The rest hand off to LoadingIndicator or to EmerChatCompose's
 * content and status composables, or wrap ThemedChatContent and ThemedStatusContent in
 * GuardianTheme. The enum holds no state, and RenderContent remembers nothing between
 * recompositions.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.GuardianTheme
import app.theme.GuardianTypography
import com.onstar.guardian.R

/**
 * Stateless composable contents shared by the emergency chat screens.
 */
enum class EmergencyChatComposables {
  VIEW_WATCH_VIDEO,
  LOADING_INDICATOR,
  THEMED_CHAT_CONTENT,
  EMERGENCY_CHAT_CONTENT,
  THEMED_STATUS_CONTENT,
  EMERGENCY_CHAT_UNREAD,
  EMERGENCY_CHAT_NOT_CONNECTED_TEXT,
  EMERGENCY_CHAT_CONNECTED_TEXT,
  EMERGENCY_CHAT_STATUS,
  ;

  /**
   * Must be called from inside a composition, because it reads resources and emits composables.
   */
  @Composable
  fun RenderContent() {
    when(this) {
      VIEW_WATCH_VIDEO -> {
        // Medium spacing on both sides. The label comes first and the play icon follows it in the
        // same row.
        Row(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_medium), end = dimensionResource(id = R.dimen.spacing_medium))){
          Text(stringResource(id = R.string.dialog_button_watchVideo),
            modifier = Modifier.wrapContentSize(),
            color = Color.White,
            style = GuardianTypography.body2)
          // The icon is a medium-sized square with a tiny gap after the label. Its tint is left at
          // the Icon default, unlike the icons in the unread row.
          Icon(painter = painterResource(id = R.drawable.ic_crm_polygon),
            contentDescription = "Play" ,modifier = Modifier.padding(
              start= dimensionResource(id = R.dimen.spacing_tiny))
              .height(dimensionResource(id = R.dimen.spacing_medium))
              .width(dimensionResource(id = R.dimen.spacing_medium)))
        }
      }
      LOADING_INDICATOR -> {
        LoadingIndicator()
      }
      THEMED_CHAT_CONTENT -> {
        // ThemedChatContent is passed as the content lambda, so it is drawn inside GuardianTheme's
        // styling.
        GuardianTheme(content = ThemedChatContent)
      }
      EMERGENCY_CHAT_CONTENT -> {
        EmerChatCompose.EmergencyChatContent()
      }
      THEMED_STATUS_CONTENT -> {
        GuardianTheme(content = ThemedStatusContent)
      }
      EMERGENCY_CHAT_UNREAD -> {
        Row {
          // A Color.Unspecified tint keeps the drawable's own colors. The dot is extra-small, and
          // both icons get micro-medium padding on each side.
          Icon(painter = painterResource(id = R.drawable.ic_red_ellipse),
            contentDescription = "Ellipse",
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_micro_medium),
              end = dimensionResource(id = R.dimen.spacing_micro_medium))
              .height(dimensionResource(id = R.dimen.spacing_extra_small))
              .width(dimensionResource(id = R.dimen.spacing_extra_small)),
            tint = Color.Unspecified)
          // Uses a fixed 16 sp size and the black color resource instead of a GuardianTypography
          // style.
          Text(stringResource(id = R.string.home_label_emergency_chat_unread), modifier = Modifier.wrapContentSize(), color = colorResource(id = R.color.black), fontSize = 16.sp)
          // The arrow is medium-sized, larger than the dot before the label.
          Icon(painter = painterResource(id = R.drawable.ic_down_arrow),
            contentDescription = "Down Arrow",
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_micro_medium),
              end = dimensionResource(id = R.dimen.spacing_micro_medium))
              .height(dimensionResource(id = R.dimen.spacing_medium))
              .width(dimensionResource(id = R.dimen.spacing_medium)),
            tint = Color.Unspecified)
        }
      }
      EMERGENCY_CHAT_NOT_CONNECTED_TEXT -> {
        // A red banner for the disconnected state. It has larger padding at the top than at the
        // bottom, and its text is centered in the row.
        Row(modifier = Modifier.background(colorResource(id = R.color.bright_red))
          .padding(top = dimensionResource(id = R.dimen.spacing_larger), bottom = dimensionResource(id = R.dimen.spacing_small)),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(stringResource(id = R.string.home_label_emergency_chat_notConnected),
            style = GuardianTypography.subtitle1
          )
        }
      }
      EMERGENCY_CHAT_CONNECTED_TEXT -> {
        // The same layout as the disconnected banner, but with a dodger blue background and the
        // connected label.
        Row(modifier = Modifier.background(colorResource(id = R.color.dodger_blue))
          .padding(top = dimensionResource(id = R.dimen.spacing_larger), bottom = dimensionResource(id = R.dimen.spacing_small)),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(stringResource(id = R.string.home_label_emergency_chat_connected),
            style = GuardianTypography.subtitle1
          )
        }
      }
      // Delegates to the status composable held by EmerChatCompose.
      EMERGENCY_CHAT_STATUS -> {
        EmerChatCompose.EmergencyChatStatus()
      }
    }
  }
}

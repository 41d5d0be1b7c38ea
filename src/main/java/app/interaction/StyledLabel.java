/*
 * Exposes a text label together with a Compose ToggleableState, meaning on, off or indeterminate,
 * for implementers to supply.
 */
package app.interaction;

import androidx.compose.ui.state.ToggleableState;

public interface StyledLabel {
  String getLabel();
  ToggleableState getStyle();
}

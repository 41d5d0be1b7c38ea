package app.interaction;

import app.ui.state.ToggleState;

/**
 * Pairs a label text with the ToggleState used to style it.
 */
public interface StyledLabel {
  String getLabel();
  ToggleState getStyle();
}

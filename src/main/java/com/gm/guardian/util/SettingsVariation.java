/*
 * Three settings-screen variations whose strings can differ from the constant name:
 * THREE_DOT_WITH_DELETE gives "3_DOT_WITH_DELETE".
 */
package com.gm.guardian.util;

import org.jetbrains.annotations.NotNull;

public enum SettingsVariation {
  LEGACY_SETTINGS("LEGACY_SETTINGS"), THREE_DOT_WITHOUT_DELETE("3_DOT_WITHOUT_DELETE"), THREE_DOT_WITH_DELETE("3_DOT_WITH_DELETE");

  @NotNull
  private final String variation;

  private SettingsVariation(String variation) {
    this.variation = variation;
  }

  @NotNull
  public final String getVariation() {
    return this.variation;
  }
}

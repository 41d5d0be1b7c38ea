/*
 * Holds one shared ComponentHolder built from three short key strings through
 * ComponentHolder.encodeStrings.
 */
package app.json.converter;

import app.chat.network.ComponentHolder;

public abstract class PropertyKeys {
  public static final ComponentHolder PROPERTY_KEYS =
      ComponentHolder.encodeStrings("nm", "mm", "hd");
}

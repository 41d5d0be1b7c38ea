package crypto;

import app.ui.Callback2;

/**
 * Marker type that adds no members beyond Callback2.
 */
public interface KeysetSource extends Callback2 {
}

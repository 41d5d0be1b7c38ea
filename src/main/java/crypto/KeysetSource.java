package crypto;

import app.ui.BaseView;

/**
 * Marker type that adds no members beyond BaseView.
 */
public interface KeysetSource extends BaseView {
}

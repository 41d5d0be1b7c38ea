/*
 * Marker view type for the dialog's host activity, adding nothing to BaseView.
 */
package app.prompt;

import app.ui.BaseView;

public interface ActivityHost extends BaseView {

}

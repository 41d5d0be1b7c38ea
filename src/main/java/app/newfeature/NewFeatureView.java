/*
 * Marker view type for the new-feature form; NewFeatureFragment implements it.
 */
package app.newfeature;

import app.ui.BaseView;

public interface NewFeatureView extends BaseView {

}

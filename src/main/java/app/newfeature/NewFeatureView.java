package app.newfeature;

import app.ui.Callback2;

/**
 * View type for the new-feature form; it adds no methods of its own.
 */
public interface NewFeatureView extends Callback2 {

}

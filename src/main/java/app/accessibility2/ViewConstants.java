/*
 * Holds one shared MultiServiceAdapter, built with argument 0, for reuse.
 */
package app.accessibility2;

import jp.MultiServiceAdapter;

public abstract class ViewConstants {

    public static final MultiServiceAdapter DEFAULT_INSTANCE = new MultiServiceAdapter(0);

}

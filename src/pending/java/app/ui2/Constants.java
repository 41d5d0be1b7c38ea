/*
 * GraphFactory implementation with no methods of its own; its only member, DEFAULT_FLAGS, is set
 * to zero by the static initializer when the class loads.
 */
package app.ui2;

import app.media.format.GraphFactory;
import app.player.Probe;

import java.io.Serializable;

import app.util.types.Describable;
import app.util.types.Nameable;

public final class Constants implements GraphFactory {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Probe probe = new Probe(2);
        if (!((Object) probe instanceof Nameable) && !((Object) probe instanceof Describable)) {
            boolean serializable = (Object) probe instanceof Serializable;
        }
    }
}

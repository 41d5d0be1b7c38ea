/*
 * Holds a logger named after this class and a shared enabled flag that starts false.
 */
package app.diagnostics4;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class Diagnostics {

    public static final Logger logger = Logger.getLogger(Diagnostics.class.getName());
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
}

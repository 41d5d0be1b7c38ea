/*
 * Process-wide raw set whose single calls are synchronized; iteration needs manual locking on it.
 */
package app.sync;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class SyncSetHolder {
    public static final Set sharedSet = Collections.synchronizedSet(new HashSet());
}

/*
 * Holds an included and an excluded set of string keys, storing the given sets without copying
 * them.
 */
package app.tracking2;

import java.util.HashSet;
import java.util.Set;

public final class KeySetPair {
    public final Set<String> includedKeys;

    public final Set<String> excludedKeys;

    public KeySetPair(HashSet<String> includedKeys, HashSet<String> excludedKeys) {
        this.includedKeys = includedKeys;
        this.excludedKeys = excludedKeys;
    }
}

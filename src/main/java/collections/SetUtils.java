package collections;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Set helpers used by the SDK. */
public final class SetUtils {

    private SetUtils() {
    }

    /** A set of the given elements, keeping their order. */
    public static <T> Set<T> setOf(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}

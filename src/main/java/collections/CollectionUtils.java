package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collection helpers used by the SDK. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A new list holding the elements of the given collection, in its iteration order. */
    public static <T> List<T> toList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}

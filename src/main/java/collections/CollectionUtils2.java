package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collection helpers used by the SDK. */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    /** A new list holding the elements of the given collection, in its iteration order. */
    public static <T> List<T> copyOf(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /** A new list holding the given elements, in their iteration order. */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}

// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
// A page of a list the service holds, newest first, with the pages after it.
package io.ably.lib.types;

import java.util.List;

public class PaginatedResult<T> {
    protected final List<T> all;
    protected final int from;
    protected final int limit;
    protected final T[] empty;

    public PaginatedResult(List<T> all, int from, int limit, T[] empty) {
        this.all = all;
        this.from = from;
        this.limit = limit;
        this.empty = empty;
    }

    public T[] items() {
        return all.subList(from, Math.min(all.size(), from + limit)).toArray(empty);
    }

    public boolean hasNext() {
        return from + limit < all.size();
    }

    public PaginatedResult<T> next() {
        return new PaginatedResult<>(all, from + limit, limit, empty);
    }

    public static int limit(Param[] params) {
        String value = Param.get(params, "limit");
        return value == null ? 100 : Integer.parseInt(value);
    }
}

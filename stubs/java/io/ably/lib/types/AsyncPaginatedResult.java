// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

import java.util.List;

public class AsyncPaginatedResult<T> extends PaginatedResult<T> {
    public AsyncPaginatedResult(List<T> all, int from, int limit, T[] empty) {
        super(all, from, limit, empty);
    }

    public void next(Callback<AsyncPaginatedResult<T>> callback) {
        callback.onSuccess(new AsyncPaginatedResult<>(all, from + limit, limit, empty));
    }
}

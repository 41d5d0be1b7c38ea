// Stand-in for Firebase instance ids' token store (firebase is not served here): tokens kept in
// memory, by scope.
package cache;

import java.util.concurrent.ConcurrentHashMap;

public final class CachingManager {
    private final ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<>();

    public String get(String scope) {
        return tokens.get(scope);
    }

    public void put(String scope, String token) {
        tokens.put(scope, token);
    }
}

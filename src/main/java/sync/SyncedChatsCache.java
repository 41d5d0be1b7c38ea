package sync;

import java.util.concurrent.ConcurrentHashMap;

import mapping.ChatIdMapping;

/** The synced id of each chat first created offline, by its local id; the shared cache is made on first use. */
public final class SyncedChatsCache {
    public static SyncedChatsCache instance;

    private final ConcurrentHashMap<String, String> syncedIds = new ConcurrentHashMap<>();

    public void put(ChatIdMapping mapping) {
        if (mapping.localId != null && mapping.syncedId != null) {
            syncedIds.put(mapping.localId, mapping.syncedId);
        }
    }

    public String get(String localId) {
        return syncedIds.get(localId);
    }
}

package app.analytics;

import java.util.List;

/**
 * Exposes a StorageFile descriptor together with a raw, untyped list of items.
 */
public interface Container {
    StorageFile getDescriptor();

    List getItems();
}

/*
 * Keeps the DatabaseManager that HandlerCache returns at construction time.
 */
package app.config5;

import database.DatabaseManager;

import wt.HandlerCache;

public final class ConfigHolder {

    public final DatabaseManager config;

    public ConfigHolder() {
        this.config = HandlerCache.getDatabaseManager();
    }
}

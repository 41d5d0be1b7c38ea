package migrations;

import android.content.Context;

/**
 * Base class of all migration classes
 */
public abstract class Migration {

    /**
     * Set once by the constructor; subclasses may override getName() to return a different string,
     * so read names through getName().
     */
    public final String name;

    public Migration(String name) {
        this.name = name;
    }

    /**
     * Used to get the migration name
     */
    public String getName() {
        return name;
    }

    /**
     * This method gets called to check if the migration should be executed or not
     *
     * @return true to run migration
     */
    public abstract boolean needsMigration();

    /**
     * Used to run the actual migration
     */
    public abstract void run();

    /**
     * Used to get the migration version
     */
    public abstract int getVersion();

    /**
     * Receives the context before createTask; MiscMigration's cache-file check and task choice
     * depend on what this stores.
     */
    public abstract void prepare(Context context);

    public abstract void finish();

    /**
     * Create task that performs the migration
     */
    public abstract b30.Task createTask();
}

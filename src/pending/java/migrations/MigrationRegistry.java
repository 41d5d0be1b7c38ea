/*
 * Holds the fixed, ordered list of migration instances, each built with its type constant or name.
 */
package migrations;

/**
 * Registry for all migration classes.
 */
public abstract class MigrationRegistry {

    /**
     * Array order is declaration order, and the same class can appear several times with different
     * type constants.
     */
    public static final Migration[] MIGRATIONS = {
            new LastContactedAtMigration("last_contacted_at_migration"),
            new MiscMigration(MiscMigration.V2_CACHE_FILES),
            new SdkMigration(SdkMigration.LAST_CONTACTED_AT_TO_LAST_BUG_AND_LAST_CHAT_TIME),
            new SdkMigration(SdkMigration.BACKWARD),
            new SdkMigration(SdkMigration.FORWARD),
            new MiscMigration(MiscMigration.USER_ATTRIBUTES),
            new MiscMigration(MiscMigration.VUS_ENCRYPTION),
    };
}

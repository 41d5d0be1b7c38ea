package app.util;

import factories.FocusStateManager;

import app.config3.KeyValueStore;
import app.keys.ConfigKey;
import app.reflect.KClassMapper;
import app.reflect.PropertyReference;

public final class CodePushVersion {

    /**
     * Static fields initialize top to bottom, so instance is still null while storedVersion and
     * properties are built.
     */
    public static final KeyValueStore storedVersion = FocusStateManager.createPreference("IBG-CPV-NOT-SET", "ib_code_push_version");
    public static final CodePushVersion instance;

    /** The code-push version the app set in this run (null: none set). */
    public static volatile String cachedVersion;

    /**
     * The name and JVM signature strings must match a getStoredCodePushVersion getter returning
     * String.
     */
    public static final ConfigKey[] properties = new ConfigKey[]{
            KClassMapper.factory.property(
                    new PropertyReference(
                            CodePushVersion.class,
                            "storedCodePushVersion",
                            "getStoredCodePushVersion()Ljava/lang/String;",
                            0
                    )
            )
    };

    static {
        instance = new CodePushVersion();
    }
}

/*
 * Holds process-wide code-push version state: a preference delegate built by
 * FocusStateManager.createPreference from "IBG-CPV-NOT-SET" and "ib_code_push_version", a volatile
 * value cached for this run, and a Kotlin property reference naming storedCodePushVersion and its
 * getter. The single instance is created in the static initializer.
 */
package app.util;

import factories.FocusStateManager;

import app.settings4.PreferenceDelegate;
import kotlin.reflect.KProperty1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class CodePushVersion {

    public static final PreferenceDelegate storedVersion = FocusStateManager.createPreference("IBG-CPV-NOT-SET", "ib_code_push_version");
    public static final CodePushVersion instance;

    /** The code-push version the app set in this run (null: none set). */
    public static volatile String cachedVersion;

    public static final KProperty1[] properties = new KProperty1[]{
            Reflection.property1(
                    new PropertyReference1Impl(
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

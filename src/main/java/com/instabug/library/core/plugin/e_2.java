package com.instabug.library.core.plugin;

import java.util.ArrayList;

/**
 * The SDK's plug-ins (bug reporting, surveys, crashes ...): the lock they are read under (a), the
 * registered plug-ins (b), lookup by class, and pausing them all when the SDK pauses.
 */
public final class e_2 {
    public static final Object a = new Object();
    public static final ArrayList<Object> b = new ArrayList<>();
    public static volatile boolean paused;

    private e_2() {
    }

    /** Whether the plug-ins are registered, so [caller] may read them. */
    public static boolean c(String caller) {
        synchronized (a) {
            return !b.isEmpty();
        }
    }

    /** The registered plug-in of that class, or null. */
    public static Object a(Class<?> pluginClass) {
        synchronized (a) {
            for (Object plugin : b) {
                if (pluginClass.isInstance(plugin)) {
                    return plugin;
                }
            }
            return null;
        }
    }

    public static void register(Object plugin) {
        synchronized (a) {
            b.add(plugin);
        }
    }

    /** Pauses the plug-ins' work (the SDK was paused). */
    public static void g() {
        paused = true;
    }
}

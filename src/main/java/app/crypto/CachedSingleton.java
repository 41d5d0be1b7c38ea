/*
 * Manages two instances of this EventBusBase subclass. getInstance3 builds one lazily with
 * double-checked locking, and getSharedInstance builds a separate one. The one-argument
 * constructor always passes 5 and 0 to the base and refuses a second non-shared creation once
 * instance is set.
 */
package app.crypto;

import app.events2.EventBusBase;

public final class CachedSingleton extends EventBusBase {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built object.
     */
    public static volatile CachedSingleton instance;
    public static CachedSingleton sharedInstance;
    /**
     * The mode only drives the guard below and is not passed to the base.
     */
    public CachedSingleton(int mode) {
        super(5, 0);
        // every mode except the shared one (1) must only be created once
        if (mode != 1) {
            if (instance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class");
            }
        }
    }

    public static CachedSingleton getInstance3() {
        if (instance == null) {
            synchronized (CachedSingleton.class) {
                if (instance == null) {
                    instance = new CachedSingleton(0);
                }
            }
        }
        return instance;
    }

    public static CachedSingleton getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new CachedSingleton(1);
        }
        return sharedInstance;
    }

    /**
     * Passes both values straight to the base and skips the single-creation guard.
     */
    public CachedSingleton(int mode, int extra) {
        super(mode, extra);
    }
}

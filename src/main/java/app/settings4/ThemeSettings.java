/*
 * Holds one process-wide set of appearance and feature settings, such as colors, theme, locale,
 * floating button position and several flags, with defaults set in field initialisers. getInstance
 * creates it lazily under the class lock. getLock returns that same monitor, so other code can
 * guard its reads and writes with it.
 */
package app.settings4;

import app.callbacks.MultiPurposeHolder;

import app.report3.ColorTheme;
import app.report3.FeatureState;
import app.report3.ReportListener;
import app.report3.ThemeMap;

import app.ui.position.CornerPosition;

import ay.Environment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import zv.FloatingButton;

public final class ThemeSettings {

    public int primaryColor = -15893761;
    public int secondaryColor = -3815737;
    public ColorTheme colorTheme = ColorTheme.InstabugColorThemeLight;
    /**
     * Backed by a WeakHashMap, so a listener drops out once nothing else references it.
     */
    public final Set weakListeners = Collections.newSetFromMap(new WeakHashMap());
    public static ThemeSettings instance;

    /**
     * 3 is only the initial capacity, and the map can grow past it.
     */
    public final LinkedHashMap cache = new LinkedHashMap(3);
    public Locale defaultLocale;
    public Locale currentLocale;
    public MultiPurposeHolder listener;

    public ReportListener featureFlags;
    public long lastUpdatedAt;
    public ThemeMap appearanceSettings;
    public final ArrayList pendingItems = new ArrayList();
    public final int maxRetries = 2;
    public boolean enabledByDefault = true;
    public boolean featureEnabled;
    public String token = null;
    public boolean paused = false;
    public int captureMode = 1;
    public boolean trackingEnabled = false;
    public boolean visible = true;
    public float scale = 1.0f;
    public int orientation = -1;
    public FloatingButton[] floatingButtons = null;
    public final FeatureState recordingState = FeatureState.DISABLED;
    public final int defaultMode = -2;
    /**
     * The floating button starts at the bottom right corner.
     */
    public CornerPosition fabPosition = CornerPosition.BOTTOM_RIGHT;
    /** Set once the app's UI was hidden (the app went to the background). */
    public boolean flagL = false;
    public boolean flagN = false;
    public boolean flagO = false;
    public boolean flagP = false;
    public boolean flagQ = false;
    public boolean flagR = false;
    public boolean flagS = false;
    public boolean flagT = false;
    /** Whether a running screen recording stops (trimmed, kept) before a screenshot is captured. */
    public boolean stopRecordingOnCapture = false;

    public ThemeSettings() {
        Environment environment = Environment.LIVE;
    }

    /** The lock the settings' readers and writers share (the class itself, as getInstance takes it). */
    public static Object getLock() {
        return ThemeSettings.class;
    }

    /**
     * Both the method modifier and the inner block lock ThemeSettings.class. Java locks are
     * reentrant, so the inner block never waits.
     */
    public static synchronized ThemeSettings getInstance() {
        ThemeSettings themeSettings;
        synchronized (ThemeSettings.class) {
            if (instance == null) {
                instance = new ThemeSettings();
            }
            themeSettings = instance;
        }
        return themeSettings;
    }
}

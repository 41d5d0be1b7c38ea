// Stand-in for the Firebase app's component registry (firebase is not served here): it holds one
// instance of each SDK component; the Crashlytics component (app.crashlytics.CrashlyticsHandle) is
// registered when the registry is first used, as the SDK's start does.
package app.support;

import app.crashlytics.CrashlyticsHandle;
import com.google.firebase.crashlytics.internal.common.w_2;
import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry() {
        components.put(CrashlyticsHandle.class, new CrashlyticsHandle(new w_2()));
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(Class<?> type) {
        return components.get(type);
    }
}

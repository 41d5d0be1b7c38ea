/*
 * Initializer for SessionQueries.sessionLazy. It returns FeatureRegistry.getFeatureFlags(), so the
 * lazy keeps whatever that call gives on first access.
 */
package session;

import flags.FeatureRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionIdProvider extends Lambda implements Function0 {
    public static final SessionIdProvider INSTANCE = new SessionIdProvider(0);

    @Override
    public final Object invoke() {
        FeatureRegistry featureRegistry = FeatureRegistry.INSTANCE;
        return FeatureRegistry.getFeatureFlags();
    }

    public SessionIdProvider(int i) {
        super(i);
    }
}

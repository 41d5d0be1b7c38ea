/*
 * Function that returns the FeatureSettings singleton.
 */
package session;

import flags.FeatureRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import settings.FeatureSettings;

public final class DefaultQueryProvider extends Lambda implements Function0 {
    public static final DefaultQueryProvider INSTANCE = new DefaultQueryProvider(0);

    @Override
    public final Object invoke() {
        // Reading FeatureRegistry.INSTANCE forces that class to initialize before the
        // FeatureSettings singleton is returned.
        FeatureRegistry featureRegistry = FeatureRegistry.INSTANCE;
        return FeatureSettings.INSTANCE;
    }

    public DefaultQueryProvider(int i) {
        super(i);
    }
}

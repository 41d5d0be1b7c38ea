/*
 * Function that returns a new UuidGenerator on every invoke; no instance is cached or reused.
 */
package factories;

import app.uuid.UuidGenerator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TelemetryStoreFactory extends Lambda implements Function0 {
    public static final TelemetryStoreFactory INSTANCE = new TelemetryStoreFactory(0);

    @Override
    public final Object invoke() {
        return new UuidGenerator();
    }

    public TelemetryStoreFactory(int i) {
        super(i);
    }
}

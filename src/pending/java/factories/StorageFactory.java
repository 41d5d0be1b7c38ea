/*
 * Function that returns DeviceUtil.defaultDirectory as it stands at each invoke, creating nothing
 * itself.
 */
package factories;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StorageFactory extends Lambda implements Function0 {
    public static final StorageFactory INSTANCE = new StorageFactory(0);

    @Override
    public final Object invoke() {
        return DeviceUtil.defaultDirectory;
    }

    public StorageFactory(int i) {
        super(i);
    }
}

/*
 * Holds process-wide lazy singletons: getService builds the service contract through its supplier
 * on the first call, and lazyEngine creates a ServiceImpl only when first read.
 */
package app.registry3;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public static final Lazy lazyEngine = LazyKt.lazy(ServiceSupplier.instance);
    public static final Lazy lazyService = LazyKt.lazy(ServiceContractSupplier.instance);

    public static ServiceContract getService() {
        return (ServiceContract) ServiceRegistry.lazyService.getValue();
    }
}

package app.registry3;

import u30.e_2;
import u30.g_2;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public static final e_2 lazyEngine = g_2.a(ServiceSupplier.instance);
    public static final e_2 lazyService = g_2.a(ServiceContractSupplier.instance);

    /**
     * Returns the lazyService value; lazyEngine is held separately and not returned here.
     */
    public static ServiceContract getService() {
        return (ServiceContract) ServiceRegistry.lazyService.getValue();
    }
}

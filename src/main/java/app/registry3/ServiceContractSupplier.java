package app.registry3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Makes the synchronous execution mode: work runs at once on the caller's thread. */
public final class ServiceContractSupplier extends Lambda implements Function0 {
    public static final ServiceContractSupplier instance = new ServiceContractSupplier(0);

    public ServiceContractSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new ServiceContract() {
            @Override
            public void post(Function0 block) {
                block.invoke();
            }

            @Override
            public Object execute(Function0 block) {
                return block.invoke();
            }
        };
    }
}

/*
 * Function that builds a DhController from the background executor and a DispatcherAdapter
 * wrapping the Dispatcher held in DeviceUtil.dispatcherLazy; each call makes a new adapter.
 */
package factories;

import app.dispatch.Dispatcher;
import app.dispatch2.DhController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import relay.DispatcherAdapter;

public final class LoggerFactory extends Lambda implements Function0 {
    public static final LoggerFactory INSTANCE = new LoggerFactory(0);

    @Override
    public final Object invoke() {
        return new DhController(DeviceUtil.getBackgroundExecutor(), new DispatcherAdapter((Dispatcher) DeviceUtil.dispatcherLazy.getValue()));
    }

    public LoggerFactory(int i) {
        super(i);
    }
}

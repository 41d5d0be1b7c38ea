package app.registry3;

import java.util.concurrent.ExecutionException;

import app.executor.Executors2;
import kotlin.jvm.functions.Function0;

/** The asynchronous execution mode: work runs on the SDK's background executor. */
public final class ServiceImpl implements ServiceContract {
    @Override
    public void post(Function0 block) {
        Executors2.execute((Runnable) block::invoke);
    }

    /** Runs [block] on the background executor and waits for its result. */
    @Override
    public Object execute(Function0 block) {
        try {
            return Executors2.submit((java.util.concurrent.Callable<Object>) block::invoke).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}

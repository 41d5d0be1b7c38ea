/*
 * Declares two ways to run a Function0 block, plus a registry constant.
 */
package app.registry3;

import kotlin.jvm.functions.Function0;

public interface ServiceContract {
    void post(Function0 block);

    Object execute(Function0 block);

    ServiceRegistry registry = ServiceRegistry.instance;
}

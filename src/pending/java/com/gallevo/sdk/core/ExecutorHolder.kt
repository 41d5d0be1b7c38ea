package com.gallevo.sdk.core

import java.util.concurrent.Executors

class ExecutorHolder {

    val ioScope = h1.c_2.e0()

    val threadFactory = NamedThreadFactory2("ZDExecService1")
    /**
     * A single thread runs dispatched work one task at a time, in submission order.
     */
    val dispatcher = w60.b1_2(Executors.newSingleThreadExecutor(threadFactory))
    val scope = CoroutineScopeContext(this, z1.h_2(1))

    fun launchBlock(block: ResultCallback3) {
        ff.n_2.C(scope, null, null, ExecuteBlockCoroutine(block, null), 3)
    }
}

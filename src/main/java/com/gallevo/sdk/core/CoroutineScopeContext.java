package com.gallevo.sdk.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeContext implements CoroutineScope {
  public final CoroutineContext context;
  
  /**
   * exceptionHandler is combined last in every constructor.
   */
  public CoroutineScopeContext(ExecutorHolder executorHolder, z1.ScopeExceptionHandler exceptionHandler) {
    this.context = executorHolder.getIoScope().plus(executorHolder.getDispatcher()).plus(exceptionHandler);
  }
  
  @Override
  public CoroutineContext getCoroutineContext() {
    return this.context;
  }
  
  /**
   * Fields parentJob, dispatcher and exceptionHandler are cast without checks. Wrong types throw ClassCastException here.
   */
  public CoroutineScopeContext(l.CoroutineScopeParts scopeParts) {
    kotlinx.coroutines.Job parentHandle = (kotlinx.coroutines.Job) scopeParts.parentJob;
    kotlinx.coroutines.CoroutineDispatcher contextElement = (kotlinx.coroutines.CoroutineDispatcher) scopeParts.dispatcher;
    this.context = parentHandle.plus(contextElement).plus((z1.ScopeExceptionHandler) scopeParts.exceptionHandler);
  }
  
  public CoroutineScopeContext(z1.ScopeExceptionHandler exceptionHandler) {
    this.context = kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()).plus(exceptionHandler);
  }

  /** How many tasks a scope built from a configuration runs at the same time. */
  public static final class ParallelismConfig {
    public int maxParallelExecutions = 1;
  }

  /** A scope on the IO dispatcher that runs at most the configured number of tasks at once. */
  public CoroutineScopeContext(kotlin.jvm.functions.Function1<ParallelismConfig, kotlin.Unit> configure) {
    ParallelismConfig config = new ParallelismConfig();
    configure.invoke(config);
    this.context = kotlinx.coroutines.SupervisorKt.SupervisorJob(null)
        .plus(kotlinx.coroutines.Dispatchers.getIO().limitedParallelism(config.maxParallelExecutions));
  }
}

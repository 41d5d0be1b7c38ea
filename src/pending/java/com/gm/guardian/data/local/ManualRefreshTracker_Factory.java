package com.gm.guardian.data.local;

import androidx.lifecycle.LifecycleOwner;

import com.gm.guardian.util.Clock;

import h10.b_2;

import adviser.MemberDataDispatcher;
import adviser.RealtimeSendHelper;
import adviser.RemoteConfigStorage;

import t30.a_2;

/**
 * Builds a ManualRefreshTracker; each get() pulls all five providers and constructs a new tracker.
 */
public final class ManualRefreshTracker_Factory implements b_2 {
  private final a_2 clockProvider;

  private final a_2 processLifecycleOwnerProvider;

  private final a_2 realtimeMessengerProvider;

  private final a_2 remoteConfigStorageProvider;

  private final a_2 realtimeDataProcessorProvider;

  public ManualRefreshTracker_Factory(a_2 clockProvider,
      a_2 processLifecycleOwnerProvider,
      a_2 realtimeMessengerProvider,
      a_2 remoteConfigStorageProvider,
      a_2 realtimeDataProcessorProvider) {
    this.clockProvider = clockProvider;
    this.processLifecycleOwnerProvider = processLifecycleOwnerProvider;
    this.realtimeMessengerProvider = realtimeMessengerProvider;
    this.remoteConfigStorageProvider = remoteConfigStorageProvider;
    this.realtimeDataProcessorProvider = realtimeDataProcessorProvider;
  }

  @Override
  public ManualRefreshTracker get() {
    // Order must match the constructor. processLifecycleOwnerProvider must yield a LifecycleOwner,
    // and realtimeDataProcessorProvider yields a MemberDataDispatcher, not a type named after it.
    return newInstance((Clock) clockProvider.get(), (LifecycleOwner) processLifecycleOwnerProvider.get(), (RealtimeSendHelper) realtimeMessengerProvider.get(), (RemoteConfigStorage) remoteConfigStorageProvider.get(), (MemberDataDispatcher) realtimeDataProcessorProvider.get());
  }

  public static ManualRefreshTracker_Factory create(a_2 clockProvider,
      a_2 processLifecycleOwnerProvider,
      a_2 realtimeMessengerProvider,
      a_2 remoteConfigStorageProvider,
      a_2 realtimeDataProcessorProvider) {
    return new ManualRefreshTracker_Factory(clockProvider, processLifecycleOwnerProvider, realtimeMessengerProvider, remoteConfigStorageProvider, realtimeDataProcessorProvider);
  }

  /**
   * Argument order is clock, owner, sender, config storage, then dispatcher.
   */
  public static ManualRefreshTracker newInstance(Clock clock, LifecycleOwner processLifecycleOwner,
      RealtimeSendHelper realtimeMessenger, RemoteConfigStorage remoteConfigStorage,
      MemberDataDispatcher realtimeDataProcessor) {
    return new ManualRefreshTracker(clock, processLifecycleOwner, realtimeMessenger, remoteConfigStorage, realtimeDataProcessor);
  }
}

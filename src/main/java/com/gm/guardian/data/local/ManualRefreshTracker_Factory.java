/*
 * Dagger factory for ManualRefreshTracker, which takes a Clock, a LifecycleOwner, a
 * RealtimeSendHelper, a RemoteConfigStorage and a MemberDataDispatcher. get() resolves the five
 * providers in that order and passes them to newInstance, which calls the constructor.
 * ManualRefreshTracker_LifecycleAdapter, below, routes ON_STOP lifecycle events to the tracker's
 * onAppBackgrounded method.
 */
package com.gm.guardian.data.local;

import androidx.lifecycle.LifecycleOwner;

import com.gm.guardian.util.Clock;

import dagger.internal.Factory;

import adviser.MemberDataDispatcher;
import adviser.RealtimeSendHelper;
import adviser.RemoteConfigStorage;

import javax.inject.Provider;

public final class ManualRefreshTracker_Factory implements Factory {
  private final Provider clockProvider;

  private final Provider processLifecycleOwnerProvider;

  /**
   * Yields a RealtimeSendHelper, the same type LogoutHelper receives through its provider of the
   * same name.
   */
  private final Provider realtimeMessengerProvider;

  private final Provider remoteConfigStorageProvider;

  /**
   * The name says data processor, but this provider yields a MemberDataDispatcher, as the cast in
   * get() shows.
   */
  private final Provider realtimeDataProcessorProvider;

  public ManualRefreshTracker_Factory(Provider clockProvider,
      Provider processLifecycleOwnerProvider,
      Provider realtimeMessengerProvider,
      Provider remoteConfigStorageProvider,
      Provider realtimeDataProcessorProvider) {
    this.clockProvider = clockProvider;
    this.processLifecycleOwnerProvider = processLifecycleOwnerProvider;
    this.realtimeMessengerProvider = realtimeMessengerProvider;
    this.remoteConfigStorageProvider = remoteConfigStorageProvider;
    this.realtimeDataProcessorProvider = realtimeDataProcessorProvider;
  }

  @Override
  public ManualRefreshTracker get() {
    // Every call builds a new tracker. A provider of the wrong type throws a ClassCastException at
    // its cast.
    return newInstance((Clock) clockProvider.get(), (LifecycleOwner) processLifecycleOwnerProvider.get(), (RealtimeSendHelper) realtimeMessengerProvider.get(), (RemoteConfigStorage) remoteConfigStorageProvider.get(), (MemberDataDispatcher) realtimeDataProcessorProvider.get());
  }

  public static ManualRefreshTracker_Factory create(Provider clockProvider,
      Provider processLifecycleOwnerProvider,
      Provider realtimeMessengerProvider,
      Provider remoteConfigStorageProvider,
      Provider realtimeDataProcessorProvider) {
    return new ManualRefreshTracker_Factory(clockProvider, processLifecycleOwnerProvider, realtimeMessengerProvider, remoteConfigStorageProvider, realtimeDataProcessorProvider);
  }

  public static ManualRefreshTracker newInstance(Clock clock, LifecycleOwner processLifecycleOwner,
      RealtimeSendHelper realtimeMessenger, RemoteConfigStorage remoteConfigStorage,
      MemberDataDispatcher realtimeDataProcessor) {
    return new ManualRefreshTracker(clock, processLifecycleOwner, realtimeMessenger, remoteConfigStorage, realtimeDataProcessor);
  }
}

/*
 * Provides a broadcast receiver that records itself in a LocalBroadcastManager's tables and
 * ignores intents unless it is currently registered. register() stores the filter under the
 * receiver in manager.receivers, and stores a ReceiverRegistration under each of the filter's
 * actions in manager.actionToReceivers. unregister() undoes both under the same lock and then
 * clears the flag. onReceive() sends each intent to a tracing hook and forwards it to
 * handleIntent() only while the flag is set. handleIntent() in turn calls onHandleIntent() by
 * default.
 */
package com.gallevo.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.autocapture.ComponentHooks;

import java.util.ArrayList;

/** BroadcastReceiver that only handles intents while it is registered with a {@link LocalBroadcastManager}. */
public abstract class DynamicReceiver extends BroadcastReceiver {
  private boolean registered;

  /** Register the receiver to receive matching intents on the given hub. */
  public final void register(LocalBroadcastManager manager, IntentFilter filter) {
    // The flag is set before the tables are updated, so an intent that arrives in between is
    // already handled.
    registered = true;
    // Both tables are guarded by the receivers map's monitor, and unregister() takes the same
    // monitor.
    synchronized (manager.receivers) {
      ReceiverRegistration r = new ReceiverRegistration(this, filter);
      // A receiver can hold several filters. Registering the same filter twice adds it twice, and
      // each action then gets two registrations.
      ArrayList<IntentFilter> filters = (ArrayList<IntentFilter>) manager.receivers.get(this);
      if (filters == null) {
        filters = new ArrayList<>(1);
        manager.receivers.put(this, filters);
      }
      filters.add(filter);
      for (int i = 0; i < filter.countActions(); i++) {
        String action = filter.getAction(i);
        ArrayList<ReceiverRegistration> registered =
            (ArrayList<ReceiverRegistration>) manager.actionToReceivers.get(action);
        if (registered == null) {
          registered = new ArrayList<>(1);
          manager.actionToReceivers.put(action, registered);
        }
        // One ReceiverRegistration object is shared across all actions of this filter.
        registered.add(r);
      }
    }
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Tracing happens for every delivered intent, even while unregistered.
    ComponentHooks.traceReceiverIntent(this, intent);
    if (registered) {
      handleIntent(context, intent);
    }
  }

  /** Handle an incoming intent. */
  public void handleIntent(Context context, Intent intent) {
    onHandleIntent(context, intent);
  }

  /** handleIntent for the receivers that name it onHandleIntent. */
  public void onHandleIntent(Context context, Intent intent) {
  }

  /** Unregister callbacks from the given hub. */
  public final void unregister(LocalBroadcastManager manager) {
    synchronized (manager.receivers) {
      // Removing the receivers entry first means a second unregister finds null and only clears
      // the flag.
      ArrayList<IntentFilter> filters = (ArrayList<IntentFilter>) manager.receivers.remove(this);
      if (filters != null) {
        for (int i = 0; i < filters.size(); i++) {
          IntentFilter filter = filters.get(i);
          for (int j = 0; j < filter.countActions(); j++) {
            String action = filter.getAction(j);
            ArrayList<ReceiverRegistration> receivers =
                (ArrayList<ReceiverRegistration>) manager.actionToReceivers.get(action);
            if (receivers == null) {
              continue;
            }
            // Every registration of this receiver is removed, including duplicates. The k--
            // compensates for the shift after remove so that the next element is not skipped.
            for (int k = 0; k < receivers.size(); k++) {
              if (receivers.get(k).receiver == this) {
                receivers.remove(k);
                k--;
              }
            }
            // An action with no receivers left is removed entirely instead of keeping an empty
            // list.
            if (receivers.size() <= 0) {
              manager.actionToReceivers.remove(action);
            }
          }
        }
      }
    }
    // The flag is cleared outside the lock, after the tables no longer reference this receiver.
    registered = false;
  }
}

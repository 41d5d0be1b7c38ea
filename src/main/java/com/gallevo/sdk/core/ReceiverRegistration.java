/*
 * Pairs a broadcast receiver with its intent filter and a registered flag, which starts false and
 * is not changed by this class; toString prints the receiver and the filter.
 */
package com.gallevo.sdk.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRegistration {

  public final IntentFilter filter;

  public final BroadcastReceiver receiver;

  public boolean registered;

  public ReceiverRegistration(BroadcastReceiver receiver, IntentFilter filter) {
    this.filter = filter;
    this.receiver = receiver;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(128);
    sb.append("Receiver{").append(this.receiver);
    sb.append(" filter=").append(this.filter);
    sb.append("}");
    return sb.toString();
  }

}

/*
 * Carries one GPS usage record (category, duration, tag and point count) over a local broadcast
 * whose action and extra key are both "gps_usage_event", the action GpsUsageMetricGenerator
 * consumes.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import drive.data.ParcelableFactory;

/**
 * A LocalBroadcast event used for logging GpsUsage
 */
public final class GpsUsageEvent implements Parcelable {

  public DetectionEventType category;
  public long durationMillis;
  public String tag;
  public int numPoints;
  
  public GpsUsageEvent(){}

  public static void send(Context context, DetectionEventType category, long durationMillis, String tag, int numPoints){
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

    GpsUsageEvent event = new GpsUsageEvent();

    event.category = category;
    event.durationMillis = durationMillis;
    event.tag = tag;
    event.numPoints = numPoints;

    Intent i = new Intent();
    i.setAction("gps_usage_event");
    i.putExtra("gps_usage_event", event);

    localBroadcastManager.sendBroadcast(i);
  }

  @Override
  public final int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The category is written as its enum name, or null when unset, and whatever reads the parcel
    // must take the four values in this same order.
    out.writeString(category == null ? null : category.name());
    out.writeLong(durationMillis);
    out.writeString(tag);
    out.writeInt(numPoints);
  }

  public static final Parcelable.Creator<GpsUsageEvent> CREATOR = new ParcelableFactory(17);
}

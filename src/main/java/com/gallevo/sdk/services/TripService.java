/*
 * Runs trip tracking as a started service that can be put in the foreground with a notification.
 * The notification is either built by an app-supplied provider class chosen by trip state, or
 * passed directly in the start intent. onStartCommand maps the intent's caller code to a trip
 * state, calls startProvidedForeground or startForegroundNotification, and then wakes every thread
 * waiting on GallevoImpl.setupLock. Foreground work happens only while
 * SdkUtils.isForegroundNotificationDisabled returns true for this service; otherwise starts are
 * only logged.
 */
package com.gallevo.sdk.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.autocapture.ComponentHooks;
import com.gallevo.sdk.core.AndroidApiHelper;
import com.gallevo.sdk.core.SdkUtils;
import app.brilaro.Logger2;
import com.gallevo.sdk.core.DatabaseHolder;
import com.gallevo.sdk.core.NetworkUtils;
import com.gallevo.sdk.core.GallevoImpl;

import drive.data.NotificationContainer;
import drive.data.NotificationContainerProvider;

public class TripService extends Service {

  public static final int DEFAULT_VALUE = 0;

  /**
   * Sets FLAG_ONLY_ALERT_ONCE so updates to the same notification do not alert again, then
   * promotes the service; notification must be non-null. Any exception is logged and the logs
   * flushed before it is rethrown, so the failure is recorded even if the exception ends the
   * process.
   */
  public final void startForegroundNotification(int id, Notification notification) {
    SdkUtils.logDebug("TripService", "startServiceForeground", "Making foreground service");
    notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
    try {
      startForeground(id, notification);
    } catch (Exception e) {
      SdkUtils.logDebug("TripService", "startServiceForeground",
          android.support.v4.media.StringHelpers.i(e,
              NetworkUtils.createLogBuilder("FGS: EXCEPTION!!! In startForeground call ")));
      DatabaseHolder.flushLogs();
      throw e;
    }
  }

  /**
   * Loads the provider by class name, asks it for the notification of the given trip state, and
   * shows it under id 98. If no notification can be had, it throws IllegalStateException, except
   * for MAYBE_IN_DRIVE below Android O, which returns quietly.
   */
  public final void startProvidedForeground(TripState tripState,
                                            String notificationProviderClassName) {
    if (SdkUtils.isForegroundNotificationDisabled(this)) {
      NotificationContainer notificationContainer = null;
      String getterMethodName = null;
      NotificationContainerProvider provider = null;

      if (tripState != null) {
        ClassLoader tClassLoader = this.getClass().getClassLoader();
        try {
          if (notificationProviderClassName != null) {
            // The class needs a public no-argument constructor; load or construction failures are
            // swallowed and leave provider null.
            Class tClass = tClassLoader.loadClass(notificationProviderClassName);
            try {
              provider = (NotificationContainerProvider) tClass.newInstance();
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
          }
        } catch (ClassNotFoundException e) {
        }

        if (provider == null) {
          SdkUtils.logMessage("TripService", "getNotificationContainer", Log.ERROR,
              null, "Unable to instantiate GallevoNotificationProvider class");
        } else {
          switch (tripState) {
            case IN_DRIVE:
              getterMethodName = "getInDriveNotificationContainer";
              notificationContainer = provider.getInDriveNotificationContainer(this);
              break;
            case MAYBE_IN_DRIVE:
              // Below Android O no container is requested for this state, so the null check
              // further down returns without error.
              if (AndroidApiHelper.isAndroidOreoOrNewer()) {
                getterMethodName = "getMaybeInDriveNotificationContainer";
                notificationContainer = provider.getMaybeInDriveNotificationContainer(this);
              }
              break;
            case IDLE:
              notificationContainer = null;
              break;
            default:
              SdkUtils.logDebug("TripService",
                  "getNotificationContainer",
                  "Unsupported notification type: %s",
                  tripState.name());
              notificationContainer = null;
          }

          // Logs only when a getter was actually called and returned null, not when the provider
          // was skipped.
          if (getterMethodName != null && notificationContainer == null) {
            SdkUtils.logMessage("TripService", "getNotificationContainer", Log.ERROR,
                null,
                "Sdk cannot move into foreground. " +
                    "GallevoNotificationProvider.%s call returns null.",
                getterMethodName);
          }
        }
      }

      if (notificationContainer == null || notificationContainer.notification == null) {
        if (!AndroidApiHelper.isAndroidOreoOrNewer()
            && tripState == TripState.MAYBE_IN_DRIVE) {
          //if notification is null, don't crash the app if it's below Android O
          return;
        } else {
          // Reached for IN_DRIVE or MAYBE_IN_DRIVE only to name the getter in the error; IDLE, or
          // any state other than these two, throws its own IllegalStateException.
          switch (tripState) {
            case IN_DRIVE:
              getterMethodName = "getInDriveNotificationContainer";
              break;
            case MAYBE_IN_DRIVE:
              getterMethodName = "getMaybeInDriveNotificationContainer";
              break;
            default:
              throw new IllegalStateException(
                  "Unknown notification type requested " + tripState);
          }
          throw new IllegalStateException(String.format(
              "%s returned null. Can't create foreground notification.",
              getterMethodName));
        }
      } else {
        // Uses the same id 98 for every trip state, so a later call updates the one foreground
        // notification.
        startForegroundNotification(98,
            notificationContainer.notification);
      }
    } else {
      SdkUtils.logDebug("TripService", "startDefaultServiceForeground",
          "ignoring startForeground call.");
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    ComponentHooks.traceServiceStart(this, intent);
    SdkUtils.logDebug("TripService", "onStartCommand", "Started Trip Service");
    // intent will be null if the Android framework re-created a killed service
    if (intent == null) {
      return START_STICKY;
    }

    // Returns before setupLock is notified, so waiting threads are woken only by starts that pass
    // this check.
    if (!SdkUtils.isForegroundNotificationDisabled(this)) {
      SdkUtils.logDebug("TripService", "onStartCommand",
          "Start Trip Service called even though it's disabled in manifest");
      return START_STICKY;
    }

    int calledFrom = intent.getIntExtra("calledFrom", -1);
    String notificationProviderClassName =
          intent.getStringExtra("notificationProviderClassName");
    int notificationId;
    // Caller codes 1 and 2 both mean IN_DRIVE, 4 means MAYBE_IN_DRIVE, and 5 shows the
    // notification carried in the intent. Any other code starts no foreground work but still
    // notifies setupLock.
    switch (calledFrom) {
      case 1:
        startProvidedForeground(TripState.IN_DRIVE, notificationProviderClassName);
        break;
      case 2:
        startProvidedForeground(TripState.IN_DRIVE, notificationProviderClassName);
        break;
      case 4:
        startProvidedForeground(TripState.MAYBE_IN_DRIVE, notificationProviderClassName);
        break;
      case 5:
        notificationId = intent.getIntExtra("gallevoNotificationId", -1);
        // Code 5 needs the notification extra, since startForegroundNotification writes its flags.
        Notification notification =
            intent.getParcelableExtra("gallevoNotification");
        if (SdkUtils.isForegroundNotificationDisabled(this)) {
          startForegroundNotification(notificationId, notification);
        } else {
          SdkUtils.logDebug("TripService", "startDefaultServiceForeground",
              "ignoring startForeground call.");
        }
        break;
    }

    // Wakes all threads waiting on setupLock; the monitor must be held for notifyAll.
    synchronized (GallevoImpl.setupLock) {
      GallevoImpl.setupLock.notifyAll();
    }
    return START_STICKY;
  }

  @Override
  public final void onDestroy() {
    SdkUtils.logDebug("TripService", "onDestroy", "Trip Service destroyed.");
    super.onDestroy();
  }
}

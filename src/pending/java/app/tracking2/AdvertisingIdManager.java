/*
 * Holds the application context and the enabled flag that AdvertiserIdCallable reads, and offers a
 * second lookup through the AndroidX advertising library. That lookup returns the ID or null. It
 * returns null when the library is absent, when no provider is available, or when the provider's
 * future fails or does not finish in time.
 */
package app.tracking2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.ads.identifier.AdvertisingIdClient;
import androidx.ads.identifier.AdvertisingIdInfo;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdvertisingIdManager {
    public final Context context;
    public final boolean enabled;

    public AdvertisingIdManager(Application application, boolean enableAdvertiserId) {
        this.context = application;
        this.enabled = enableAdvertiserId;
    }

    public final String getAndroidXAdvertisingId() {
        boolean providerAvailable;
        try {
            // A NoClassDefFoundError here means the optional AndroidX library is not on the
            // classpath, so the method gives up with an info log.
            providerAvailable = AdvertisingIdClient.isAdvertisingIdProviderAvailable(context);
        } catch (NoClassDefFoundError e) {
            Log.i("HeapAdvertiserIdManager", "AndroidX advertising library not found.");
            return null;
        }
        if (providerAvailable) {
            try {
                // Blocks the calling thread for up to 10 seconds waiting on the future. Every
                // failure of the wait, including a timeout, logs and yields null.
                AdvertisingIdInfo advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context).get(10, TimeUnit.SECONDS);
                return advertisingIdInfo.getId();
            } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException e2) {
                Log.w("HeapAdvertiserIdManager", "Couldn't capture Advertiser ID. Future timed out.", e2);
                return null;
            }
        }
        Log.i("HeapAdvertiserIdManager", "Couldn't capture Advertiser ID. No Advertising ID providers found.");
        return null;
    }
}

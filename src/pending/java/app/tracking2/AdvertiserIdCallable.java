/*
 * Callable that looks up the advertising ID and returns null at once when the manager is disabled.
 * It first asks Play services. If that yields no ID, either from a failure it tolerates or from a
 * null result, it falls back to the manager's AndroidX lookup. AdvertisingIdClient is called
 * directly, so this must run off the main thread; on the main thread it throws
 * IllegalStateException, which is logged and rethrown.
 */
package app.tracking2;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class AdvertiserIdCallable implements Callable {
    public final AdvertisingIdManager manager;

    public AdvertiserIdCallable(AdvertisingIdManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call() {
        String advertisingId = null;
        if (manager.enabled) {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(manager.context);
                advertisingId = info.getId();
            } catch (IOException e) {
                Log.w("HeapAdvertiserIdManager", "Couldn't capture Advertiser ID. Connection to Google Play services failed.", e);
            } catch (IllegalStateException e) {
                Log.w("HeapAdvertiserIdManager", "Couldn't capture Advertiser ID. Method called on the main thread.", e);
                throw e;
            } catch (NoClassDefFoundError e) {
                // A missing Play services library is not treated as an error here; the AndroidX
                // fallback still runs.
                Log.i("HeapAdvertiserIdManager", "Play services advertising library not found.");
            } catch (Error e) {
                // Other Errors propagate unchanged; only the missing-class case above is absorbed.
                throw e;
            } catch (Throwable th) {
                // The checked Play services exceptions are matched by class and only logged.
                // Runtime exceptions are rethrown, and any other checked exception is dropped,
                // leaving the ID null for the fallback.
                if (GooglePlayServicesRepairableException.class.isAssignableFrom(th.getClass())) {
                    Log.w("HeapAdvertiserIdManager", "Couldn't capture Advertiser ID. Connection to Google Play services failed.", th);
                } else if (GooglePlayServicesNotAvailableException.class.isAssignableFrom(th.getClass())) {
                    Log.i("HeapAdvertiserIdManager", "Couldn't capture Advertiser ID. Google Play not installed on device.");
                } else if (th instanceof RuntimeException) {
                    throw ((RuntimeException) th);
                }
            }
            if (advertisingId == null) {
                advertisingId = manager.getAndroidXAdvertisingId();
            }
            Log.d("HeapAdvertiserIdManager", "Advertiser ID is: " + advertisingId);
            return advertisingId;
        }
        return advertisingId;
    }
}

/*
 * Builds one of fifteen kinds of object, choosing which by the id fixed at construction and
 * passing the constructor the single value taken from the wrapped provider. Each get() pulls a
 * fresh value from the provider and returns a new object, so nothing is kept between calls. The
 * provider must supply the type the chosen id expects, or the cast fails.
 */
package app.audio;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.gm.guardian.data.local.PreferencesHelper;
import com.gm.guardian.data.local.RealtimeDataCache;
import com.gm.guardian.util.WorkManagerScheduler;
import com.gm.guardian.util.TimeFormatter;
import com.gm.guardian.util.Clock;
import com.gm.guardian.util.ContextHolder;
import com.gm.guardian.util.LocationTracker;
import com.gm.guardian.util.LocationProviderClient;
import com.gm.guardian.util.AppBackgroundChecker;
import com.gm.guardian.util.IntervalSettings;
import com.gm.guardian.util.PhoneCallUtil;
import com.gm.guardian.util.ErrorDialogPresenter;
import com.gm.guardian.util.ValidationUtil;
import com.gm.guardian.util.JwtSigner;

import com.squareup.moshi.Moshi;
import java.util.Map;

import adviser.CallCommandHandler;
import adviser.MemberDataDispatcher;

import app.remote.GuardianRemoteRepository;

import androidx.work.WorkManager;

import app.emergency.EmergencyTokenFetcher;

import app.review.ViewModelFactory;

/**
 * Creates the object selected by id from the value of the given provider.
 */
public final class ServiceProvider implements dagger.internal.Factory {
    /**
     * Ids 0 to 13 each have their own case; any other value, negative or above 13, builds a
     * ValidationUtil.
     */
    public final int id;
    /**
     * Source of the one constructor argument; each get() calls its get() exactly once, in
     * whichever case runs.
     */
    public final javax.inject.Provider provider;

    public ServiceProvider(javax.inject.Provider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    /**
     * The cast runs before the constructor, so a value of the wrong type fails here with
     * ClassCastException; a null value passes the cast and reaches the constructor as null.
     */
    @Override
    public final Object get() {
        int id = this.id;
        javax.inject.Provider provider = this.provider;
        switch (id) {
            case 0:
                {
                    Context context = (Context) provider.get();
                    return new AudioRouter(context);
                }
            case 1:
                {
                    // Map is used as a raw type, so only that the value is a Map is checked, not
                    // its key or value types.
                    Map map = (Map) provider.get();
                    return new ViewModelFactory(map);
                }
            case 2:
                {
                    LocationTracker repository = (LocationTracker) provider.get();
                    return new CallCommandHandler(repository);
                }
            case 3:
                {
                    RealtimeDataCache cache = (RealtimeDataCache) provider.get();
                    return new MemberDataDispatcher(cache);
                }
            case 4:
                {
                    JwtSigner executor = (JwtSigner) provider.get();
                    return new EmergencyTokenFetcher(executor);
                }
            case 5:
                {
                    LifecycleOwner lifecycleValue = (LifecycleOwner) provider.get();
                    return new AppBackgroundChecker(lifecycleValue);
                }
            case 6:
                {
                    Clock source = (Clock) provider.get();
                    return new TimeFormatter(source);
                }
            case 7:
                {
                    Context context = (Context) provider.get();
                    return new ContextHolder(context);
                }
            case 8:
                {
                    WorkManager client = (WorkManager) provider.get();
                    return new WorkManagerScheduler(client);
                }
            case 9:
                {
                    PreferencesHelper helper = (PreferencesHelper) provider.get();
                    return new IntervalSettings(helper);
                }
            case 10:
                {
                    // Id 10 turns a Moshi into a JwtSigner, the very type id 4 casts its input to,
                    // so an id-10 instance can serve as the provider of an id-4 instance.
                    Moshi dispatcher = (Moshi) provider.get();
                    return new JwtSigner(dispatcher);
                }
            case 11:
                {
                    // Likewise id 11 yields the LocationTracker that id 2 expects as its input.
                    LocationProviderClient source = (LocationProviderClient) provider.get();
                    return new LocationTracker(source);
                }
            case 12:
                {
                    GuardianRemoteRepository service = (GuardianRemoteRepository) provider.get();
                    return new ErrorDialogPresenter(service);
                }
            case 13:
                {
                    Context context = (Context) provider.get();
                    return new PhoneCallUtil(context);
                }
            default:
                {
                    // Covers every id not listed above, so a mistyped id builds a ValidationUtil
                    // instead of failing, provided the value is a Context.
                    Context context = (Context) provider.get();
                    return new ValidationUtil(context);
                }
        }
    }
}

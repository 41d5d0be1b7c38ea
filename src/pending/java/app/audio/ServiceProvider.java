package app.audio;

import android.content.Context;

import androidx.lifecycle.e0_2;

import com.gm.guardian.data.local.PreferencesHelper;
import com.gm.guardian.data.local.RealtimeDataCache;
import com.gm.guardian.util.ClientHelper;
import com.gm.guardian.util.ConfigRepository;
import com.gm.guardian.util.ConfigSource;
import com.gm.guardian.util.ContextProvider;
import com.gm.guardian.util.DataRepository;
import com.gm.guardian.util.DataSource;
import com.gm.guardian.util.LifecycleHelper;
import com.gm.guardian.util.PreferencesRepository;
import com.gm.guardian.util.ResourceHelper;
import com.gm.guardian.util.ServiceHelper;
import com.gm.guardian.util.SystemServiceHelper;
import com.gm.guardian.util.TaskExecutor;

import java.util.Map;

import manager.DataManager;
import manager.RealtimeDataManager;

import app.remote.a5_2;

import worker.g0_2;

import task.TaskManager;

import app.review.ViewModelFactory;

/**
 * Creates the object selected by id from the value of the given provider.
 */
public final class ServiceProvider implements dagger.internal.Factory {
    /**
     * Selects the branch in get(). Id 14 and any unlisted value, negatives included, reach the
     * default branch.
     */
    public final int id;
    /**
     * Its get() result must have the type the chosen branch casts to, or get() throws
     * ClassCastException.
     */
    public final javax.inject.Provider provider;

    public ServiceProvider(javax.inject.Provider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    /**
     * Builds a new object on every call and caches nothing, so repeated calls give distinct
     * instances.
     */
    @Override
    public final Object get() {
        int id = this.id;
        javax.inject.Provider provider = this.provider;
        // Some branches chain: id 10 builds the TaskExecutor that id 4 expects, and id 11 builds
        // the DataRepository that id 2 expects.
        switch (id) {
            case 0:
                {
                    // Ids 0, 7 and 13 and the default branch all read a Context, but each builds a
                    // different object.
                    Context context = (Context) provider.get();
                    return new AudioController(context);
                }
            case 1:
                {
                    Map map = (Map) provider.get();
                    return new ViewModelFactory(map);
                }
            case 2:
                {
                    DataRepository repository = (DataRepository) provider.get();
                    return new DataManager(repository);
                }
            case 3:
                {
                    RealtimeDataCache cache = (RealtimeDataCache) provider.get();
                    return new RealtimeDataManager(cache);
                }
            case 4:
                {
                    TaskExecutor executor = (TaskExecutor) provider.get();
                    return new TaskManager(executor);
                }
            case 5:
                {
                    e0_2 lifecycleValue = (e0_2) provider.get();
                    return new LifecycleHelper(lifecycleValue);
                }
            case 6:
                {
                    ConfigSource source = (ConfigSource) provider.get();
                    return new ConfigRepository(source);
                }
            case 7:
                {
                    Context context = (Context) provider.get();
                    return new ContextProvider(context);
                }
            case 8:
                {
                    g0_2 client = (g0_2) provider.get();
                    return new ClientHelper(client);
                }
            case 9:
                {
                    PreferencesHelper helper = (PreferencesHelper) provider.get();
                    return new PreferencesRepository(helper);
                }
            case 10:
                {
                    q00.i0_2 dispatcher = (q00.i0_2) provider.get();
                    return new TaskExecutor(dispatcher);
                }
            case 11:
                {
                    DataSource source = (DataSource) provider.get();
                    return new DataRepository(source);
                }
            case 12:
                {
                    a5_2 service = (a5_2) provider.get();
                    return new ServiceHelper(service);
                }
            case 13:
                {
                    Context context = (Context) provider.get();
                    return new ResourceHelper(context);
                }
            // Reached for id 14 and for every id outside 0..13.
            default:
                {
                    Context context = (Context) provider.get();
                    return new SystemServiceHelper(context);
                }
        }
    }
}

/*
 * Loads images for requests, either by suspending until a result is ready or by launching a job
 * that can be disposed. Construction builds the helper objects and a component registry of
 * mappers, fetchers and a video frame decoder. It then registers the loader for the context's
 * memory and configuration callbacks. Queued jobs run in a supervisor scope on the main
 * dispatcher, and memory-trim callbacks shrink the caches according to the trim level.
 */
package app.imageloader

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import app.bitmapcache.MemoryCache
import app.connectivity.ConnectivityChecker
import app.decoding.SizeCalculator
import app.decoding.VideoFrameDecoder
import app.delegates.ViewModelFactoryProvider
import app.fetching.AssetUriFetcher
import app.fetching.ContentUriFetcher
import app.fetching.DrawableFetcher
import app.fetching.FileFetcher
import app.fetching.HttpUriFetcher
import app.fetching.ResourceFetcher
import app.fetching.UriFetcher
import app.imagerequest.Disposable
import app.imagerequest.GetImageRequest
import app.imagerequest.ImageRequest
import app.imagerequest.ImageResult
import app.imageservice.AttributeKey
import app.imageservice.BitmapPool
import app.imageservice.EncryptionManager
import app.imageservice.MemoryCacheTrimmer
import app.imageservice.RequestService
import app.imagetarget.ViewTarget
import app.imageutil.ViewRequestManagers
import app.jobdisposable.BaseDisposable
import app.mapping.ResourceUriMapper
import app.mapping2.UriMapper
import app.viewdisposable.ViewTargetDisposable
import coil.target.ImageViewTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException

class RealImageLoader(
    val context: Context,
    val defaults: ImageLoaderDefaults,
    val memoryCache: MemoryCache,
    val bitmapPool: BitmapPool,
    val memoryCacheTrimmer: MemoryCacheTrimmer,
    val resourcePool: AttributeKey,
    callFactory: Call.Factory,
    registry: ComponentRegistry
) : ImageLoader, ComponentCallbacks2 {

    /**
     * With a SupervisorJob, one failing request does not cancel its sibling requests.
     * Main.immediate runs the work without a redispatch when the caller is already on the main
     * thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val requestListener = RequestListener(this)
    val sizeResolver = ViewModelFactoryProvider(this, bitmapPool)
    val errorHandler = EncryptionManager(defaults)
    val requestService = RequestService(errorHandler)
    val sizeCalculator = SizeCalculator(memoryCache)
    val connectivityChecker = ConnectivityChecker(context)
    val components: ComponentRegistry

    init {
        // Entries are added on top of the given registry. Several fetchers are keyed by Uri, so
        // the order of these calls sets the order in which they are listed for that type.
        val builder = ComponentBuilder(registry)
        builder.addMapper(String::class.java, UriMapper(1))
        builder.addMapper(Uri::class.java, UriMapper(0))
        builder.addMapper(Uri::class.java, ResourceUriMapper(context, 1))
        builder.addMapper(Int::class.javaObjectType, ResourceUriMapper(context, 0))
        builder.addFetcher(Uri::class.java, UriFetcher(callFactory))
        builder.addFetcher(HttpUrl::class.java, HttpUriFetcher(callFactory))
        builder.addFetcher(File::class.java, FileFetcher())
        builder.addFetcher(Uri::class.java, ContentUriFetcher(context))
        builder.addFetcher(Uri::class.java, AssetUriFetcher(context, 1))
        builder.addFetcher(Uri::class.java, ResourceFetcher(context, sizeCalculator))
        builder.addFetcher(Drawable::class.java, DrawableFetcher(context, sizeCalculator))
        builder.addFetcher(Bitmap::class.java, AssetUriFetcher(context, 0))
        builder.decoders.add(VideoFrameDecoder(context))
        // The builder lists are copied with toList, so changes made to the builder after this
        // point do not reach the registry.
        components = ComponentRegistry(
            fetchers = builder.fetchers.toList(),
            mappers = builder.mappers.toList(),
            keyers = builder.keyers.toList(),
            decoders = builder.decoders.toList()
        )
        // This registration is what makes the context call onTrimMemory and onLowMemory below.
        context.registerComponentCallbacks(this)
    }

    override suspend fun execute(request: GetImageRequest): ImageResult {
        return try {
            // The request runs on the main dispatcher with TerminationStateHandler as the block. A
            // CancellationException is rethrown so that the caller's cancellation propagates. Any
            // other throwable becomes a result built by the error handler instead of an exception.
            withContext(Dispatchers.Main.immediate, TerminationStateHandler(this, request))
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            errorHandler.handle(request, throwable, false)
        }
    }

    override fun enqueue(request: ImageRequest): Disposable {
        // Each job is launched in the loader's scope with requestListener added to its context.
        val job = scope.launch(requestListener, block = RequestTask(this, request))

        val target = request.target
        // View targets get a disposable that holds both the request id and the job, while all
        // other targets get one that wraps only the job.
        return if (target is ImageViewTarget) {
            val requestManager = ViewRequestManagers.getRequestManager(target.view)
            // A view keeps one current request id. A restart on the main thread keeps that id; a
            // first request with no id, a call from a background thread, or a non-restart gets a
            // new random one.
            var requestId = requestManager.currentRequestId
            // Reuse the current id only for a restart on the main thread.
            if (requestId == null || Looper.myLooper() != Looper.getMainLooper() || !requestManager.isRestart) {
                requestId = UUID.randomUUID()
            }
            requestManager.currentRequestId = requestId
            ViewTargetDisposable(requestId, job)
        } else {
            BaseDisposable(job)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    /**
     * Low memory is handled as TRIM_MEMORY_COMPLETE, which is at least TRIM_MEMORY_BACKGROUND, so
     * it takes the first branch below.
     */
    override fun onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        // The trimmer and the pool receive every level before the memory cache applies its own
        // thresholds.
        memoryCacheTrimmer.trim(level)
        resourcePool.trim(level)

        // The lock keeps the read of maxSize and the trim together for threads that also
        // synchronize on the cache.
        synchronized(memoryCache) {
            when {
                // BACKGROUND and higher levels trim the cache to -1. The running-low and
                // running-critical levels, which are below UI_HIDDEN, halve the max size, so a 100
                // MB maximum is trimmed to 50 MB. Levels such as RUNNING_MODERATE or UI_HIDDEN
                // leave this cache unchanged.
                level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                    memoryCache.trimToSize(-1L)
                }
                level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                    memoryCache.trimToSize(memoryCache.maxSize / 2)
                }
            }
        }
    }
}

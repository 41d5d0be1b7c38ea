package app.brilaro;

import app.home.MarkerBitmapCache;

public abstract class ImageCache {

    public static final MarkerBitmapCache cache;

    static {
        // Cache size: an eighth of the maximum heap, in kilobytes
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Example: a 262144 KB maximum heap gives a 32768 KB cache.
        cache = new MarkerBitmapCache(maxMemory / 8, 1);
    }
}

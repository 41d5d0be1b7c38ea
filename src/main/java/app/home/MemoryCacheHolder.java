/*
 * Holds one process-wide MarkerBitmapCache, created when the class loads.
 */
package app.home;

public abstract class MemoryCacheHolder {
   /**
    * maxMemory is in bytes; dividing by 1024 and then by 8 passes an eighth of it in KiB. For
    * example, a 256 MiB limit gives 262144 / 8 = 32768.
    */
   public static final MarkerBitmapCache sharedCache = new MarkerBitmapCache((int)(Runtime.getRuntime().maxMemory() / 1024L) / 8, 0);
}

/*
 * Represents one cell of a whole-degree latitude/longitude grid and the data blob fetched for it.
 * load first asks the BaseGridDataStore for a cached cell with the same coordinates. On a miss it
 * downloads on the executor through fetchGisData, stores the result, and posts the success flag
 * back through CallbackRunner. Subclasses supply the URL, cache key, headers and fallback blob.
 * Equality and hashing use only the two cell coordinates, so any two grids of the same class for
 * the same cell match.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.data.GPS;

public abstract class BaseGrid {
  private static final String TAG = "BaseGrid";
  public final long latitudeCell;
  public final long longitudeCell;
  public long updateTime;
  public long downloadTime;
  public byte[] blob;

  public BaseGrid(GPS cachedGps) {
    // Flooring rounds toward negative infinity, so latitude 37.8 gives cell 37 and longitude
    // -122.4 gives -123, not -122.
    this.latitudeCell = (long) Math.floor(cachedGps.latitude);
    this.longitudeCell = (long) Math.floor(cachedGps.longitude);
  }

  public static boolean fetchGisData(BaseGrid baseGrid, Context context, String apiKey) {
    SdkUtils.logDebug(TAG, "fetchGisData", "Downloading GisGrid");
    String url = baseGrid.url();
    String cacheId = baseGrid.cacheKey();
    okhttp3.Headers headerList = baseGrid.gridType();
    HttpResponse httpResponse = NetworkHelper.httpGet(url, context, cacheId, apiKey, headerList, null);
    if (httpResponse.statusCode == 200) {
      baseGrid.blob = httpResponse.body;
      baseGrid.updateTime = SystemClockHolder.now();
      baseGrid.downloadTime = baseGrid.updateTime;
      return true;
    } else if (httpResponse.statusCode == 400) {
      SdkUtils.logDebug(TAG, "fetchGisData", "Blob download failed, using default blob");
      baseGrid.blob = baseGrid.defaultBlob();
      baseGrid.updateTime = SystemClockHolder.now();
      baseGrid.downloadTime = baseGrid.updateTime;
      return true;
    }
    return false;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    BaseGrid baseGrid = (BaseGrid) o;
    return latitudeCell == baseGrid.latitudeCell && longitudeCell == baseGrid.longitudeCell;
  }

  @Override
  public final int hashCode() {
    int result = (int) (latitudeCell ^ (latitudeCell >>> 32));
    result = 31 * result + (int) (longitudeCell ^ (longitudeCell >>> 32));
    return result;
  }

  public BaseGrid(long latitudeCell, long longitudeCell) {
    this.latitudeCell = latitudeCell;
    this.longitudeCell = longitudeCell;
    this.updateTime = 0;
    this.downloadTime = SystemClockHolder.now();
    this.blob = null;
  }

  public final void load(@NonNull final Context context,
                            @NonNull final BaseGridDataStore baseGridDataStore,
                            @NonNull final ExecutorHolder executorHolder,
                            @NonNull final String apiKey,
                            @NonNull final GridLoadCallback callback) {
    // A cache hit copies the stored blob and calls back synchronously on the caller's thread,
    // before the main-thread check runs.
    BaseGrid existingGrid = baseGridDataStore.findAndTouch(this);
    if (existingGrid != null) {
      blob = existingGrid.blob;
      callback.onResult(true);
      return;
    }

    SdkUtils2.assertMainThread();
    final Context appContext = context.getApplicationContext();
    executorHolder.launchBlock(new ResultCallback3() {
      @Override
      public void onResult(Object o) {
        boolean status = fetchGisData(BaseGrid.this, context, apiKey);
        if (status) {
          SdkUtils.logDebug("BaseGrid$1", "run", "Data fetched for grid");
          // If saving fails the blob is dropped, yet the callback still reports the fetch as
          // successful.
          if (!baseGridDataStore.saveGrid(BaseGrid.this)) {
            SdkUtils.logDebug("BaseGrid$1", "run", "Error saving grid data. Ignoring");
            blob = null;
          }
        } else {
          baseGridDataStore.maybeSaveGrid(BaseGrid.this);
          SdkUtils.logDebug("BaseGrid$1", "run", "Data fetch unsuccessful for grid");
        }
        // The status goes through CallbackRunner rather than being passed to the callback directly
        // from the background block.
        CallbackRunner.post(appContext, () -> callback.onResult(status));
      }
    });
  }

  public abstract byte[] defaultBlob();

  public abstract String cacheKey();

  public abstract String url();

  public abstract okhttp3.Headers gridType();
}

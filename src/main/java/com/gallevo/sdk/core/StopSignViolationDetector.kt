/*
 * Detects stop sign violations during a trip from high-frequency GPS fixes, ignoring motion and
 * regular GPS. The one-degree latitude/longitude cell of each fix triggers a single asynchronous
 * grid load. handleGridFetch then creates and starts a ManagedTripProcessor if none exists, feeds
 * it the decrypted stop sign data for that grid, and replays fixes buffered while no processor
 * existed. onTime ends the trip, drops the processor and disables the detector, after which fixes
 * are ignored. onTime is also called when a loaded grid has no blob or the detector is disabled.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SystemClockHolder as Clock
import app.brilaro.Logger2

import android.content.Context
import android.util.Base64
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.manager.ManagedTripProcessor
import cryptor.CryptorKeyBuilder
import org.cryptonode.jncryptor.CryptorException
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import kotlin.math.floor

class StopSignViolationDetector(
    private val context: Context,
    private val driverId: String,
    private val scheduler: ExecutorHolder,
    dataStore: DataStore,
    start: Long,
    batterySaver: Boolean
) : TripDataSink(dataStore, start, batterySaver) {
  private var detector: ManagedTripProcessor? = null
  /**
   * Holds fixes that arrive while no processor exists; handleGridFetch replays and clears them
   * while holding a lock on this buffer.
   */
  private val gpsBuffer: DatapointWindow = DatapointWindow(120, HighFreqGps::class.java)
  /**
   * Grids requested so far, one per cell; a grid is added before it loads, so later fixes in the
   * same cell do not start a second load.
   */
  private val stopSignGrids = ArrayList<StopSignsGrid>()
  private var detectorEnabled: Boolean = true

  override fun onMotion(point: Motion) {
    // no-op
  }

  override fun onGps(gps: GPS) {
    // no-op
  }

  override fun onHighFreqGps(highFreqGps: HighFreqGps) {
    if (!detectorEnabled) {
      return
    }
    if (detector != null) {
      detector!!.processHighFreqGps(highFreqGps)
    } else {
      gpsBuffer.add(highFreqGps)
    }

    var fetchedGridForCurrentCoordinate = false
    for (grid in stopSignGrids) {
      // Cells use floor, so latitude 37.77 and longitude -122.42 fall in cell (37, -123).
      if (grid.latitudeCell == floor(highFreqGps.latitude).toLong() && grid.longitudeCell == floor(
              highFreqGps.longitude
          ).toLong()
      ) {
        fetchedGridForCurrentCoordinate = true
        break
      }
    }
    if (fetchedGridForCurrentCoordinate) {
      return
    }

    val stopSignsGrid = StopSignsGrid(highFreqGps, driverId)
    stopSignGrids.add(stopSignsGrid)
    val sdkKey = SdkPreferences.getInstance(context).gallevoConfiguration!!.sdkKey
    // The callback receives whether the blob fetch succeeded and passes it to handleGridFetch.
    stopSignsGrid.load(
        context,
        store.getGridCache(context),
        scheduler,
        sdkKey,
        { blobFetchSuccess: Boolean ->
          handleGridFetch(this@StopSignViolationDetector, stopSignsGrid, blobFetchSuccess)
        })
  }

  /**
   * After this call onHighFreqGps returns at once and the list of grids is empty.
   */
  override fun onTime(line: Long) {
    if (detector != null) {
      detector!!.endTrip(line, null, TripEndReason.DriveTimeout)
    }
    detector?.reset()
    detector = null
    detectorEnabled = false
    stopSignGrids.clear()
  }

  private fun logStatus(status: String?) {
    Logger2.log("StopSignViolationDetector", "onGridFetch", status)
  }

  private companion object {
    /**
     * Runs after a grid load. On a failed fetch the grid is removed from the list, so the next fix
     * in that cell starts a new load.
     */
    private fun handleGridFetch(
        detectorInstance: StopSignViolationDetector,
        stopSignsGrid: StopSignsGrid,
        blobFetchSuccess: Boolean
    ) {
      if (blobFetchSuccess) {
        if (detectorInstance.detectorEnabled && stopSignsGrid.blob != null) {
          if (detectorInstance.detector == null) {
            // The first grid with data creates the processor, enables the event detector and
            // starts the trip at the sink's start time; later grids reuse that processor.
            val result = ManagedTripProcessor.createTripProcessor(
                detectorInstance.store, detectorInstance.scheduler, detectorInstance.context
            )
            result.enableEventDetector(
                cdetectorlibJNI.s7acb02f(), detectorInstance.enabled, detectorInstance.tag
            )
            result.startTrip(
                detectorInstance.startTime, DriveStartSource.Auto, null, false, false, false
            )
            detectorInstance.detector = result
            detectorInstance.logStatus("Stop sign detector started")
          }

          detectorInstance.detector?.start()
          val blob = stopSignsGrid.blob
          val jSONObject = JSONObject(String(blob, Charsets.UTF_8))
          var i: String
          // The blob is JSON whose blobKey entry is Base64 text, decrypted with the driver id's
          // characters; a missing key or a decryption error falls back to the same key in
          // defaultBlob.
          try {
            val encodedEncryptedBlob = jSONObject.getString(stopSignsGrid.blobKey)
            val cryptorKeyBuilder = CryptorKeyBuilder(stopSignsGrid.timeoutMillis)
            val encryptedBlob = Base64.decode(encodedEncryptedBlob, Base64.DEFAULT)
            val s6: String? = stopSignsGrid.driverId
            val decryptedBlob = cryptorKeyBuilder.decrypt(
                encryptedBlob, s6!!.toCharArray()
            )
            i = String(decryptedBlob, Charsets.UTF_8)
          } catch (Ignored: JSONException) {
            Logger2.log(
                "StopSignsGrid",
                "getDecryptedBlob",
                "Cannot find 'data' key in api response"
            )
            i = stopSignsGrid.defaultBlob.getString(stopSignsGrid.blobKey)
          } catch (Ignored: CryptorException) {
            Logger2.log(
                "StopSignsGrid",
                "getDecryptedBlob",
                "Error in decrypting stop sign blob"
            )
            i = stopSignsGrid.defaultBlob.getString(stopSignsGrid.blobKey)
          }

          detectorInstance.detector?.feedBytes(i.toByteArray(Charsets.UTF_8))
          detectorInstance.logStatus("Stop sign data added for grid")

          //in case we received "high freq gps" at any point before grid is fetched
          val bufferedPoints = synchronized(detectorInstance.gpsBuffer) {
            // A copy is taken under the buffer lock so the replay runs without holding it.
            detectorInstance.gpsBuffer.points.toList()
          }
          for (gps in bufferedPoints as Iterable<HighFreqGps>) {
            detectorInstance.detector?.processHighFreqGps(gps)
          }
        } else {
          detectorInstance.logStatus("stop sign violation detector not enabled or failed to fetch blob")
          // A disabled detector or a grid without a blob shuts detection down for the rest of the
          // trip.
          detectorInstance.onTime(Clock.now())
        }
        synchronized(detectorInstance.gpsBuffer) {
          detectorInstance.gpsBuffer.points.clear()
        }
      } else {
        detectorInstance.stopSignGrids.remove(stopSignsGrid)
      }
    }
  }

}

/*
 * Does nothing unless a service is registered under RECORDING_SERVICE_NAME in servicesByName.
 * Otherwise it makes one call with the event data and catches any exception that call throws.
 */
package app.recording3

import android.support.v4.media.StringHelpers
import app.services.RecordingService
import com.instabug.bug.BugPlugin

internal object RecordingServiceBridge {

    private const val RECORDING_SERVICE_NAME = "SendDataToRecordingService"

    fun sendToRecordingService(recordingEventData: RecordingEventData) {
        val service: RecordingService? = servicesByName[RECORDING_SERVICE_NAME]
        if (service != null) {
            try {
                BugPlugin.a(recordingEventData)
            } catch (e: Exception) {
                StringHelpers.u(e, StringBuilder("Something went wrong while post event "), "IBG-Core")
            }
        }
    }

    /**
     * Starts empty, so sendToRecordingService acts only after an entry is put here.
     */
    val servicesByName: HashMap<String, RecordingService> = HashMap()

}

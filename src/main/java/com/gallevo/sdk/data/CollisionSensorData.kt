/*
 * Bundles three lists of data points (GPS, motion and raw accelerometer) into one DataPoint. Each
 * list is serialized element by element under its own key. The upload size is estimated per list
 * from its first element's size times the list length.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.core.DataPoint

internal class CollisionSensorData(
    var gpsList: List<GPS>,
    var accidentMotionList: List<AccidentMotion>,
    var rawAccelerometerList: List<AccidentRawAccelerometer>
) : DataPoint() {

    /**
     * Elements keep their order. An empty list gives an empty ArrayList, so the key is still
     * present in the upload map.
     */
    private fun getAsMapForUpload(items: List<DataPoint>): ArrayList<MutableMap<String, Any>> {
        var retList = ArrayList<MutableMap<String, Any>>()

        for (dp: DataPoint in items) {
            retList.add(dp.asMapForUpload())
        }

        return retList
    }

    private fun getUploadSize(items: List<DataPoint>): Int {
        val accidentRosea = items.isEmpty()
        if (accidentRosea) {
            return 0
        }

        // This assumes every element has the first one's size. For example, 10 items of 24 bytes
        // give 240. The empty check above prevents items[0] from throwing.
        return items[0].uploadSizeBytes() * items.size
    }

    override fun asMapForUpload(): MutableMap<String, Any> {
        // Unlike CollisionInfo, this starts from an empty LinkedHashMap rather than the base map,
        // so only the three list keys appear, in insertion order.
        val result = LinkedHashMap<String, Any>()
        result["gpsList"] = getAsMapForUpload(gpsList)
        result["accidentMotionList"] = getAsMapForUpload(accidentMotionList)
        result["rawAccelerometerList"] = getAsMapForUpload(rawAccelerometerList)
        return result
    }

    override fun uploadSizeBytes(): Int {
        val gpsListSize = getUploadSize(gpsList)
        val distinctFormatDates = getUploadSize(accidentMotionList)
        val rawAccelerometerListSize = getUploadSize(rawAccelerometerList)
        return gpsListSize + distinctFormatDates + rawAccelerometerListSize
    }
}

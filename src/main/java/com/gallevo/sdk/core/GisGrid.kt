/*
 * Describes one grid cell for railway transit lookups on top of GridPoint, built from a GPS fix or
 * from explicit cell indices. cacheKey returns a query path that differs for each cell,
 * defaultBlob supplies an empty JSON object, and gridType adds no headers.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.data.GPS
import okhttp3.Headers as HeaderList
import java.nio.charset.StandardCharsets
import java.util.Locale

class GisGrid : GridPoint {
    private val QUERY_URL_TEMPLATE =
        "/v4/transit_detection?node_type=railway&bbox=%d,%d,%d,%d" +
                "&response_type=cartesian"
    private val GRID_SIZE = 1

    override fun defaultBlob(): ByteArray {
        return "{}".toByteArray(StandardCharsets.UTF_8)
    }

    override fun url(): String {
        return "gis"
    }

    /**
     * The bounding box spans one cell, for example longitudeCell 12 and latitudeCell 45 give
     * bbox=12,45,13,46; Locale.US keeps the digits ASCII.
     */
    override fun cacheKey(): String {
        return String.format(
            Locale.US,
            QUERY_URL_TEMPLATE,
            longitudeCell, latitudeCell, longitudeCell + GRID_SIZE, latitudeCell + GRID_SIZE
        )
    }

    override fun toString(): String {
        return "GisGrid{gridLat=" + latitudeCell + ", gridLong=" + longitudeCell + '}'
    }

    override fun gridType(): HeaderList? {
        return null
    }

    constructor(gps: GPS) : super(gps)

    constructor(latitudeCell: Long, longitudeCell: Long) : super(latitudeCell, longitudeCell)
}

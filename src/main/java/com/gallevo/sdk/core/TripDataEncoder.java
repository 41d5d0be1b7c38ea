/*
 * Turns a list of data points into a gzip-compressed binary payload for upload. Each point becomes
 * a map, the maps are wrapped under one key, the map is written into a little-endian buffer with
 * the embedded codec, and the written bytes are compressed.
 */
package com.gallevo.sdk.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import com.gallevo.sdk.ebson.EbsonCodec;

public final class TripDataEncoder {

  public static byte[] encode(final List dataPoints) {
    final List<Object> dataPointsMap = new ArrayList<>();
    // The raw list is cast per element, so a non-DataPoint element throws ClassCastException.
    for (DataPoint dataPoint : (List<DataPoint>) dataPoints) {
      dataPointsMap.add(dataPoint.asMapForUpload());
    }

    final Map<String, Object> tripDataMap = new HashMap<>();
    tripDataMap.put("data_points", dataPointsMap);

    // serialize the trip data into a byte array
    final ByteBuffer tripData = ByteBuffer
        .allocate(36 + tripDataMap.toString().length() * 2) // estimated size of the encoded map
        .order(ByteOrder.LITTLE_ENDIAN);
    // The buffer was sized as 36 plus twice the length of the map's toString. The write depends on
    // that estimate being large enough for the encoded map.
    EbsonCodec.EMBEDDED.writer().writeTo(tripData, tripDataMap);
    ((Buffer) tripData).flip();
    // transfer the bytes from byte buffer to byte array for compression
    final byte[] tripDataBytes = new byte[tripData.limit()];
    // After flip, limit equals the number of bytes written, so only the encoded bytes are copied.
    tripData.get(tripDataBytes);
    return gzip(tripDataBytes);
  }

  /**
   * Compresses a whole byte array in memory and returns null if writing fails.
   */
  public static byte[] gzip(final byte[] input) {
    try (final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
      final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
      gzipOutputStream.write(input);
      // Closing the gzip stream writes the trailer, and this must happen before toByteArray or the
      // output is truncated.
      gzipOutputStream.close();
      return byteArrayOutputStream.toByteArray();
    } catch (final IOException ignored) {
      return null;
    }
  }
}

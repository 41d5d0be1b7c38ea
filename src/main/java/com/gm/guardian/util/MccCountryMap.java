/*
 * Lookup from three-digit mobile country code strings to CountryCode, kept in insertion order;
 * "310" through "316" all give US and an unlisted code gives null. The map is raw, so values need
 * a cast.
 */
package com.gm.guardian.util;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MccCountryMap {
  // Mobile country codes mapped to their country.
  public static final LinkedHashMap MCC_TO_COUNTRY = MapsKt.linkedMapOf(new Pair[]{new Pair<>("302", CountryCode.CA), new Pair<>("310", CountryCode.US), new Pair<>("311", CountryCode.US), new Pair<>("312", CountryCode.US), new Pair<>("313", CountryCode.US), new Pair<>("314", CountryCode.US), new Pair<>("315", CountryCode.US), new Pair<>("316", CountryCode.US), new Pair<>("334", CountryCode.MX)});
}

// Stand-in for the HERE SDK search (not published to a registry): it answers from the small place
// list handed to SDKNativeEngine, with no map data and no server.
package com.here.sdk.search;

import com.here.sdk.core.CountryCode;
import com.here.sdk.core.GeoCoordinates;
import java.util.List;

public final class TextQuery {
    final String query;
    final GeoCoordinates areaCenter;
    final List<CountryCode> countries;

    public TextQuery(String query, GeoCoordinates areaCenter, List<CountryCode> countries) {
        this.query = query;
        this.areaCenter = areaCenter;
        this.countries = countries;
    }
}

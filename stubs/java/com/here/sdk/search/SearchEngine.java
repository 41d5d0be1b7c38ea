// Stand-in for the HERE SDK search (not published to a registry): it answers from the small place
// list handed to SDKNativeEngine, with no map data and no server.
// A place matches when every word of the query is found in its title or address text; matches in
// the query's countries are returned nearest first, at most maxItems of them.
package com.here.sdk.search;

import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SearchEngine {
    private final SDKNativeEngine engine;

    public SearchEngine() throws InstantiationErrorException {
        engine = SDKNativeEngine.getSharedInstance();
        if (engine == null) throw new InstantiationErrorException("SDKNativeEngine is not initialised");
    }

    public void search(TextQuery query, SearchOptions options, SearchCallback callback) {
        String[] words = query.query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Place> found = new ArrayList<>();
        for (Place place : engine.getPlaces()) {
            if (query.countries != null && !query.countries.isEmpty()
                    && !query.countries.contains(place.getAddress().countryCode)) continue;
            String text = (place.getTitle() + " " + place.getAddress().addressText).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) if (!text.contains(w)) { all = false; break; }
            if (!all) continue;
            Integer distance = query.areaCenter == null || place.getGeoCoordinates() == null ? null
                    : (int) Math.round(query.areaCenter.distanceTo(place.getGeoCoordinates()));
            found.add(place.withDistance(distance));
        }
        found.sort(Comparator.comparing(p -> p.getDistanceInMeters() == null ? Integer.MAX_VALUE : p.getDistanceInMeters()));
        if (options != null && options.maxItems != null && found.size() > options.maxItems) {
            found = new ArrayList<>(found.subList(0, options.maxItems));
        }
        if (found.isEmpty()) callback.onSearchCompleted(SearchError.NO_RESULTS_FOUND, null);
        else callback.onSearchCompleted(null, found);
    }
}

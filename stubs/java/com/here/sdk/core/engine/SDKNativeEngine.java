// Stand-in for the HERE SDK search (not published to a registry): it answers from the small place
// list handed to SDKNativeEngine, with no map data and no server.
package com.here.sdk.core.engine;

import com.here.sdk.search.Place;
import java.util.ArrayList;
import java.util.List;

public class SDKNativeEngine {
    private static SDKNativeEngine shared;
    private final List<Place> places;

    public SDKNativeEngine(List<Place> places) {
        this.places = new ArrayList<>(places);
    }

    public static SDKNativeEngine getSharedInstance() {
        return shared;
    }

    public static void setSharedInstance(SDKNativeEngine engine) {
        shared = engine;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public void dispose() {
        if (shared == this) shared = null;
    }
}

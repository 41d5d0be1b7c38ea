// Stand-in for the HERE SDK search (not published to a registry): it answers from the small place
// list handed to SDKNativeEngine, with no map data and no server.
package com.here.sdk.core.engine;

import android.content.Context;
import com.here.sdk.search.Place;
import java.util.ArrayList;
import java.util.List;

public class SDKNativeEngine {
    private static SDKNativeEngine shared;
    /** The places every engine made by makeSharedInstance searches; the start command or a test sets them. */
    private static List<Place> givenPlaces = new ArrayList<>();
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

    public static void makeSharedInstance(Context context) {
        shared = new SDKNativeEngine(givenPlaces);
    }

    public static void setPlaces(List<Place> places) {
        givenPlaces = new ArrayList<>(places);
    }

    public List<Place> getPlaces() {
        return places;
    }

    public void dispose() {
        if (shared == this) shared = null;
    }
}

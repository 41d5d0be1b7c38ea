// Stand-in for the HERE SDK search (not published to a registry): it answers from the small place
// list handed to SDKNativeEngine, with no map data and no server.
package com.here.sdk.search;

import com.here.sdk.core.GeoCoordinates;

public final class Place {
    private final String title;
    private final Address address;
    private final GeoCoordinates geoCoordinates;
    Integer distanceInMeters;

    public Place(String title, Address address, GeoCoordinates geoCoordinates) {
        this.title = title;
        this.address = address;
        this.geoCoordinates = geoCoordinates;
    }

    private Place(Place p, Integer distance) {
        this(p.title, p.address, p.geoCoordinates);
        distanceInMeters = distance;
    }

    Place withDistance(Integer distance) {
        return new Place(this, distance);
    }

    public String getTitle() { return title; }
    public Address getAddress() { return address; }
    public GeoCoordinates getGeoCoordinates() { return geoCoordinates; }
    public Integer getDistanceInMeters() { return distanceInMeters; }
}

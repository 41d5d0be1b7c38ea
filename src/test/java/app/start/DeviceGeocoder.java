package app.start;

import android.location.Address;
import android.location.Geocoder;
import com.here.sdk.core.CountryCode;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.search.Place;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder, a host service that Robolectric leaves empty: it knows the places of
 * places.json on the test class path (each a title, house, street, city, state, stateName,
 * postalCode, latitude and longitude, in the US) and answers a point with the nearest of them within 2 km.
 * {@link #givePlaces} hands the same places to the map search's replacement (com.here.sdk).
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    static List<JSONObject> places() throws Exception {
        try (InputStream in = DeviceGeocoder.class.getResourceAsStream("/places.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<JSONObject> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) places.add(array.getJSONObject(i));
            return places;
        }
    }

    static GeoCoordinates point(JSONObject place) throws Exception {
        return new GeoCoordinates(place.getDouble("latitude"), place.getDouble("longitude"));
    }

    /** The map search's replacement searches the same places. */
    public static void givePlaces() throws Exception {
        List<Place> found = new ArrayList<>();
        for (JSONObject p : places()) {
            com.here.sdk.search.Address address = new com.here.sdk.search.Address(p.getString("house") + " " + p.getString("street")
                    + ", " + p.getString("city") + ", " + p.getString("state") + " " + p.getString("postalCode"), CountryCode.USA);
            address.houseNumOrName = p.getString("house");
            address.street = p.getString("street");
            address.city = p.getString("city");
            // The search gives the state's name, as the address form's state list holds it.
            address.state = p.getString("stateName");
            address.postalCode = p.getString("postalCode");
            found.add(new Place(p.getString("title"), address, point(p)));
        }
        SDKNativeEngine.setPlaces(found);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws Exception {
        GeoCoordinates at = new GeoCoordinates(latitude, longitude);
        JSONObject nearest = null;
        for (JSONObject p : places()) {
            if (point(p).distanceTo(at) <= 2000 && (nearest == null || point(p).distanceTo(at) < point(nearest).distanceTo(at))) nearest = p;
        }
        if (nearest == null) return Collections.emptyList();
        Address address = new Address(Locale.US);
        address.setSubThoroughfare(nearest.getString("house"));
        address.setThoroughfare(nearest.getString("street"));
        address.setLocality(nearest.getString("city"));
        address.setAdminArea(nearest.getString("state"));
        address.setPostalCode(nearest.getString("postalCode"));
        address.setCountryCode("US");
        address.setLatitude(nearest.getDouble("latitude"));
        address.setLongitude(nearest.getDouble("longitude"));
        return Collections.singletonList(address);
    }

    @Implementation(minSdk = 33)
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) throws Exception {
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }
}

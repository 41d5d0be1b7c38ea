/*
 * Immutable latitude and longitude pair with value equality, a matching hash and a readable text
 * form, so it can serve as a map key or set member.
 */
package app.enrichment;

public final class GeoLocationMetrics {
    public final double latitude;
    public final double longitude;

    public GeoLocationMetrics(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeoLocationMetrics)) {
            return false;
        }
        GeoLocationMetrics geoLocationMetrics = (GeoLocationMetrics) obj;
        // Double.compare is used instead of ==, so two NaN coordinates compare equal and 0.0
        // differs from -0.0, which keeps equals consistent with hashCode.
        if (Double.compare(this.latitude, geoLocationMetrics.latitude) != 0) {
            return false;
        }
        return Double.compare(this.longitude, geoLocationMetrics.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: latitude 1.0 and longitude 2.0 give 31 times the hash of 1.0 plus the hash of
        // 2.0.
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GeoLocationMetrics(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(')');
        return sb.toString();
    }
}

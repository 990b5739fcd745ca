/*
 * Stores a latitude, longitude, altitude and optional query, tagged GEO. It renders them in two
 * ways: getValue passes all four to the inherited format, while toUri builds a geo: string itself.
 * Equality compares the doubles with Double.compare and the query with areEqual, and hashCode
 * mixes the same four values.
 */
package parse.result;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import kotlin.jvm.internal.DefaultConstructorMarker;
import parse.ParseResult;
import parse.ResultFormat;

public final class GeoResult extends ParseResult {
    private final double altitude;
    private final double latitude;
    private final double longitude;
    private final String query;

    public GeoResult() {
        // Mask 15 sets bits 1, 2, 4 and 8, so all three coordinates default to 0.0 and the query
        // to null.
        this(0.0d, 0.0d, 0.0d, null, 15, null);
    }

    public GeoResult(double latitude, double longitude, double altitude, String query) {
        super(ResultFormat.GEO);
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.query = query;
    }

    // Each bit set in i replaces the matching argument with its default value.
    public GeoResult(double d, double d2, double d3, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 0.0d : d, (i & 2) != 0 ? 0.0d : d2, (i & 4) != 0 ? 0.0d : d3, (i & 8) != 0 ? null : str);
    }

    @Override
    public String getValue() {
        // The query goes first, then the three numbers as Java decimal strings. An altitude of 0.0
        // is still passed as "0.0", unlike in toUri.
        return format(this.query, String.valueOf(this.latitude), String.valueOf(this.longitude), String.valueOf(this.altitude));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeoResult)) {
            return false;
        }
        GeoResult geoResult = (GeoResult) obj;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals in line with Double.hashCode.
        if (Double.compare(this.latitude, geoResult.latitude) != 0 || Double.compare(this.longitude, geoResult.longitude) != 0 || Double.compare(this.altitude, geoResult.altitude) != 0 || !areEqual(this.query, geoResult.query)) {
            return false;
        }
        return true;
    }

    public String toUri() {
        StringBuilder sb = new StringBuilder();
        sb.append("geo:");
        sb.append(this.latitude);
        sb.append(',');
        sb.append(this.longitude);
        // The altitude is written only when it is strictly positive, and zero or a negative value
        // is left out. Example: 48.5, 2.25 and 0.0 with no query give geo:48.5,2.25.
        if (this.altitude > 0) {
            sb.append(',');
            sb.append(this.altitude);
        }
        if (this.query != null) {
            // The query is appended after '?' exactly as stored, without escaping.
            sb.append('?');
            sb.append(this.query);
        }
        String sb2 = sb.toString();
        return sb2;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over latitude, longitude, altitude and then query, with a null
        // query counting as 0.
        int hash = ((((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + Double.hashCode(this.altitude)) * 31;
        String str = this.query;
        return hash + (str != null ? str.hashCode() : 0);
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final String getQuery() {
        return this.query;
    }

    @Override
    public String toString() {
        return "ParseGeoModel(latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", query=" + this.query + ")";
    }
}

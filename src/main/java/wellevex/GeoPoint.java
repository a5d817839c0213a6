package wellevex;

/**
 * A located point and, once known, its address.
 */
public final class GeoPoint {
	public double latitude;
	public double longitude;
	/**
	 * Null until the caller fills it in.
	 */
	public String address;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}

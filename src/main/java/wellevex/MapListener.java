/*
 * Callback that NearbyParkHandler calls once it has placed the park markers.
 */
package wellevex;

public interface MapListener {
	void onUpdated();
}

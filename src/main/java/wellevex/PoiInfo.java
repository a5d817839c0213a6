package wellevex;

/**
 * A place found by the keyword search (KeywordSearchPresenter): its name, address and position,
 * handed to SearchByArourdActivity and on to DisplayParksActivity as the search centre.
 */
public final class PoiInfo {
	/**
	 * Name and address start as null, and the coordinates start at 0.0 until they are set.
	 */
	public String name;
	public String address;
	public double latitude;
	public double longitude;
}

package wellevex;

import java.util.List;

/**
 * Receives the places that KeywordSearchPresenter found: a list of PoiInfo, or null when nothing
 * was found.
 */
public interface KeywordSearchListener {
	/**
	 * A raw List of PoiInfo. An empty result arrives as null, never as an empty list.
	 */
	void onSearchResults(List results);
}

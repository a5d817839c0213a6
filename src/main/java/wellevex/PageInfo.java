package wellevex;

import java.util.ArrayList;
import java.util.List;

/**
 * The complaints listed so far, the last page loaded and the number of pages.
 */
public final class PageInfo {
	/**
	 * Starts as an empty list, not null. Both counters start at 0.
	 */
	public List items = new ArrayList();
	public int currentPage;
	public int totalPages;
}

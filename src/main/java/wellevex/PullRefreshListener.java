package wellevex;

/**
 * Called by XListView when the user pulls the list down to refresh it or asks for the next page.
 */
public interface PullRefreshListener {
	void onRefresh();

	/**
	 * Asks for the next page, as distinct from a pull-down refresh.
	 */
	void onLoadMore();
}

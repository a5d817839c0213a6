/*
 * Paging and search state for record queries, starting at page 1 with 10 per page.
 */
package wellevex;

public final class QueryParams {

	public Integer pageSize = 10;
	public Integer pageNum = 1;
	public String searchKeyword = null;
	public String searchCondition = null;

}

/*
 * Paging values for notice requests, starting at page 1 with 10 notices per page.
 */
package wellevex;

//分页索引
public final class PageParams
{
public Integer pageSize;//每页的数目 
public Integer pageNo;//通知页的编号

    public PageParams()
    {
        super();
        pageSize = Integer.valueOf(10);
        pageNo = Integer.valueOf(1);
    }
}

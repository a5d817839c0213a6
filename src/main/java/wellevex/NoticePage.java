/*
 * Paging state for the notice list: the items collected so far, plus the current count, timestamp
 * and server total from the latest response. NoticeListParser appends to it and updates it.
 * NoticeHandler compares the item count with total to decide on the load-more footer, and clear
 * resets everything for a full reload.
 */
package wellevex;

import java.util.ArrayList;

public final class NoticePage extends SerializableBase
{

    public int currentCount;
    /**
     * getItems returns this list itself, so callers add to and read the same instance.
     */
    private ArrayList items;
    public int timestamp;
    public int total;

    public NoticePage()
    {
        items = new ArrayList();
    }

    public final void clear()
    {
        // All counters and the item list are reset together, so a reload never mixes old totals
        // with new items.
        total = 0;
        currentCount = 0;
        timestamp = 0;
        items.clear();
    }

      //从里面获取NoticeItem
    public final ArrayList getItems()
    {
        return items;
    }

    /**
     *获取总的通知数
     * @return:Integer类型
     */
    public final int getTotal()
    {
        return total;
    }

    /**
     *   #setCurrentCount
     * @param i：Integer类型
     * @return 
     *              void 类型
     */
    public final void setCurrentCount(int i)
    {
        currentCount = i;
    }

    /**
     *   #setTimestamp设置这次从服务器获取到通知的时间戳
     * @param timestamp：Integer类型 
     * @return 
     *              void 类型
     */
    public final void setTimestamp(int timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * * setTotal设置从服务器抓取的通知的总数
     * @param total：Integer类型
     * @return 
     *              void 类型
     */
    public final void setTotal(int total)
    {
        this.total = total;
    }
}

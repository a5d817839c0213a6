/*
 * Holds a filter type, page index, total count and an untyped item list. reset returns each number
 * to zero and empties the list while keeping the same list object, so callers holding that list
 * see it cleared.
 */
package wellevex;

import java.util.ArrayList;

public final class EventQuery extends SerializableBase {
    public int filterType;
    public ArrayList items = new ArrayList();
    public int pageIndex;
    public int totalCount;

    public final ArrayList getItems() {
        return this.items;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void reset() {
        this.totalCount = 0;
        this.pageIndex = 0;
        this.filterType = 0;
        this.items.clear();
    }
}

/*
 * Shared paging state for the record list: loaded records plus the server's current count and
 * total.
 */
package wellevex;

import java.util.ArrayList;
import java.util.List;

public final class RecordListState {
    public int total = 0;
    public int currentCount = 0;
    public List records = new ArrayList<WalletRecorderItemPo>();

}

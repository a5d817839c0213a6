/*
 * Accumulates BookRecordItem objects from one or more pages in records, together with the reply
 * totals.
 */
package wellevex;

import java.util.ArrayList;

/** 预订记录对象
 * <p>Title: BookRecordList</p>
 * <p>Description: </p>
 */
public final class BookRecordList {

    public int totalRecord = 0;
    
    public int pageNo = 0;
    
    public int timestamp = 0;
    
    public ArrayList records = new ArrayList();

}

/*
 * Holder for one notice's display fields. NoticeListParser fills it and NoticeAdapter reads it.
 */
package wellevex;

public final class NoticeItem
   
{

    public String content;
    public String id;
    public String time;
    public String title;
    public String typeName;

    public NoticeItem()
    {
        super();
    }
}

/*
 * Converts a parsed announcements response into NoticeItem objects and appends them to a
 * NoticePage, copying the response's count, timestamp and total as well. Missing text fields
 * become empty strings. The numeric type code is mapped to a localized label from string
 * resources.
 */
package wellevex;

import android.content.Context;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.notice.NoticeInfoItemVo;
import com.brinerel.wellevex.jsonvo.notice.NoticeInfosVo;

import java.util.Iterator;

public final class NoticeListParser
{

    public NoticeListParser(Context context)
    {
        this.context = context;
    }

/**
 *   #fillNoticeList 把服务器返回的通知追加到page中
 * @param page :NoticePage 类型
 * @param infos :NoticeInfosVo类型
 * @return 
 *              boolean类型
 */
    public final boolean fillNoticeList(NoticePage page, NoticeInfosVo infos)
    {
        // currentCount and total arrive as strings and are parsed here. A null or non-numeric
        // value throws NumberFormatException before any item is added.
        page.setCurrentCount(Integer.parseInt(infos.currentCount));
        page.setTimestamp(infos.timestamp);
        // The response's total is the number of all notices, so it replaces the page's total.
        page.setTotal(Integer.parseInt(infos.total));

        NoticeInfoItemVo noticeinfoitemvo;
        NoticeItem noticeitem;

        // Items are only appended. A caller that wants a fresh list must clear the page first, as
        // NoticeHandler does for 71 after checking that announcements is not null.
        for(Iterator iterator = java.util.Arrays.asList(infos.announcements).iterator(); iterator.hasNext(); page.getItems().add(noticeitem))
        {
            noticeinfoitemvo = (NoticeInfoItemVo)iterator.next();
            noticeitem = new NoticeItem();

            // Unlike the text fields, a missing id stays null.
            noticeitem.id = noticeinfoitemvo.id == null ? null : noticeinfoitemvo.id;
            noticeitem.content = noticeinfoitemvo.content == null ? "" : noticeinfoitemvo.content;
            noticeitem.time = noticeinfoitemvo.time == null ? "" : noticeinfoitemvo.time;
            noticeitem.title = noticeinfoitemvo.title == null ? "" : noticeinfoitemvo.title;

            // Codes 0, 1, 2 and 10 map to the four labels, e.g. type "10" gives notice_type3. Any
            // other number or an empty type leaves typeName null, and non-numeric text throws.
            if(noticeinfoitemvo.type != null && !noticeinfoitemvo.type.equals(""))
                switch(Integer.parseInt(noticeinfoitemvo.type))
                {
                case 0:
                    noticeitem.typeName = context.getString(R.string.notice_type0);
                    break;

                case 1:
                    noticeitem.typeName = context.getString(R.string.notice_type1);
                    break;

                case 2:
                    noticeitem.typeName = context.getString(R.string.notice_type2);
                    break;

                case 10:
                    noticeitem.typeName = context.getString(R.string.notice_type3);
                    break;

                default:
                    break;
                }
        }

        // The result is always true; failures show up only as exceptions.
        return true;
    }

    private Context context;
}

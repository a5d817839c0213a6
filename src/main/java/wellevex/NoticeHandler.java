/*
 * Handler that turns NoticeFetchThread result codes into UI updates on a NoticeFragment. 71 and 72
 * fill the fragment's NoticePage from the stored response (71 clears it first), add or remove the
 * load-more footer, and refresh the adapter. 70 and 75 end a pull-to-refresh or show the error or
 * empty state. 76 ends load-more, and 77 opens LoginActivity and then calls the retry callback.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.notice.ui.NoticeFragment;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

public final class NoticeHandler extends Handler
{
     final NoticeFragment fragment;

     public NoticeHandler(NoticeFragment noticefragment)
    {
        super();
        fragment = noticefragment;
    }
     
     public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 70:
            NoticeFragment.showState(fragment, "netError");
            // During a refresh the error state is replaced by the list, so the existing items stay
            // visible after a failed refresh.
            if(NoticeFragment.isRefreshing(fragment))
            {
                if(NoticeFragment.getPullView(fragment) != null)
                    NoticeFragment.getPullView(fragment).onRefreshComplete(false);
                NoticeFragment.showState(fragment, "noticeList");
            } else
            {
                NoticeFragment.showState(fragment, "netError");
            }
            break;
        case 71:    // 'G'
        case 72:
            if(message.what == 71)
            {
                // 71 is a full reload, so old items are dropped before the new page is added; 72
                // appends to them.
                NoticeFragment.getHolder(fragment).clear();
            }
            if(NoticeFragment.getNoticeInfos(fragment).announcements != null)
            {
                NoticeFragment.getLoader(fragment).fillNoticeList(NoticeFragment.getHolder(fragment), NoticeFragment.getNoticeInfos(fragment));
            }
            // The footer stays only while fewer items are held than the server total. For example,
            // 20 of 35 keeps it and 35 of 35 removes it.
            if(NoticeFragment.getHolder(fragment).getItems().size() >= NoticeFragment.getHolder(fragment).getTotal())
            {
                NoticeFragment.getListView(fragment).removeLoadMoreFooter();
            } else
            {
                // The count check stops repeated appends from adding a second footer.
                if(NoticeFragment.getListView(fragment).getFooterViewsCount() == 0)
                {
                    NoticeFragment.getListView(fragment).addLoadMoreFooter();
                }
            }
            NoticeFragment.getAdapter(fragment).notifyDataSetChanged();
            NoticeFragment.showState(fragment, "noticeList");
            // A reload ends the pull-to-refresh indicator (only while refreshing), and an append
            // ends the load-more indicator.
            if(message.what == 71)
            {
                if(NoticeFragment.isRefreshing(fragment) && NoticeFragment.getPullView(fragment) != null)
                {
                    NoticeFragment.getPullView(fragment).onRefreshComplete(true);
                }
            } else
            {
                if(NoticeFragment.getPullView(fragment) != null)
                {
                    NoticeFragment.getPullView(fragment).onLoadMoreComplete();
                }
            }
            break;
        case 77://token失效，需重新登录
            ToastUtil.show(NoticeFragment.getHostActivity(fragment), "token失效，请重新登录");
            Intent intent = new Intent(NoticeFragment.getHostActivity(fragment),LoginActivity.class);
            fragment.startActivity(intent);
            NoticeFragment.getCallback(fragment).onRetry();
            break;
        case 75:
            if(NoticeFragment.isRefreshing(fragment))
            {
                if(NoticeFragment.getPullView(fragment) != null)
                    NoticeFragment.getPullView(fragment).onRefreshComplete(false);
                NoticeFragment.showState(fragment, "noticeList");
            } else
            {
                NoticeFragment.showState(fragment, "empty");
            }
            // The page is cleared in both branches, so an empty response also removes items from
            // an earlier load.
            NoticeFragment.getHolder(fragment).clear();
            NoticeFragment.getAdapter(fragment).notifyDataSetChanged();
            break;
        case 76:
            NoticeFragment.showState(fragment, "noticeList");
            if(NoticeFragment.getPullView(fragment) != null)
            {
                NoticeFragment.getPullView(fragment).onLoadMoreComplete();
            }
        default:
            break;
        }
    }
}

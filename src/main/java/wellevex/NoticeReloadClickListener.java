/*
 * Click handler that puts a NoticeFragment into the loading state and starts a fetch with refresh
 * false. The result therefore replaces the list instead of appending to it.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.notice.ui.NoticeFragment;

public final class NoticeReloadClickListener
    implements android.view.View.OnClickListener
{

    final NoticeFragment fragment;

    public NoticeReloadClickListener(NoticeFragment noticefragment)
    {
        fragment = noticefragment;
    }

    public final void onClick(View view)
    {
        NoticeFragment.showState(fragment, "loading");
        NoticeFragment.fetchNotices(fragment,false);
    }
}

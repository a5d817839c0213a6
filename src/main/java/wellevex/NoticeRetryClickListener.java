/*
 * Click handler that forwards the click to the fragment's retry callback. It calls onRetry only
 * when a callback is set; otherwise the click has no effect.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.notice.ui.NoticeFragment;

public final class NoticeRetryClickListener
    implements android.view.View.OnClickListener
{

    final NoticeFragment fragment;

    public NoticeRetryClickListener(NoticeFragment noticefragment)
    {
        fragment = noticefragment;
    }

    public final void onClick(View view)
    {
        if (NoticeFragment.getCallback(fragment) != null)
            NoticeFragment.getCallback(fragment).onRetry();
    }
}

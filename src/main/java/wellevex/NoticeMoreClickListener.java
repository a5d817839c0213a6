/*
 * Click handler bound to a NoticeFragment that looks up the fragment's callback through
 * NoticeFragment.getCallback when a view is clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.notice.NoticeFragment;

public final class NoticeMoreClickListener
    implements android.view.View.OnClickListener
{

    final NoticeFragment fragment;

    public NoticeMoreClickListener(NoticeFragment noticefragment)
    {
        fragment = noticefragment;
    }

    public final void onClick(View view)
    {
        if (NoticeFragment.getCallback(fragment) != null)
            NoticeFragment.getCallback(fragment);
    }
}

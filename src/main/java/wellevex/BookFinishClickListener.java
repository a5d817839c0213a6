package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.book.ui.BookFinishActivity;

/**
 * Button that starts the navigation to the booked park on BookFinishActivity.
 */
public final class BookFinishClickListener implements View.OnClickListener
{
    final BookFinishActivity activity;

    public BookFinishClickListener(final BookFinishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        VoicePrompt.stop();
        BookFinishActivity.navigateToPark(activity);
    }
}

/*
 * Closes BookFinishActivity when clicked, stopping the voice prompt first and then calling finish.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.book.ui.BookFinishActivity;

public final class CloseClickListener implements View.OnClickListener
{
    final BookFinishActivity activity;

    public CloseClickListener(final BookFinishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        VoicePrompt.stop();

        activity.finish();
    }
}

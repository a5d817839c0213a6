/*
 * Dialog button that closes BerthBookActivity: in that order, it dismisses the dialog, stops the
 * voice prompt and finishes the activity.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

public final class DismissFinishClickListener implements DialogInterface.OnClickListener
{
    final BerthBookActivity activity;

    public DismissFinishClickListener(final BerthBookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        VoicePrompt.stop();

        activity.finish();
    }

}

/*
 * Dialog button that leads from booking to account opening: it dismisses the dialog, stops the
 * voice prompt and opens OpenAccountActivity.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class OpenAccountClickListener implements DialogInterface.OnClickListener
{
    final BerthBookActivity activity;

    public OpenAccountClickListener(final BerthBookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        VoicePrompt.stop();

        // 在新的Activity中打开开户界面    
        Intent intent =
                new Intent(BerthBookActivity.getContext(activity), OpenAccountActivity.class);
        // BerthBookActivity is not finished here, so it is shown again when the user returns from
        // account opening.
        activity.startActivity(intent);
    }

}

package wellevex;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts. The screens call it under several names; all of them show the same toast.
 */
public final class ToastUtil {

	public static void show(Context context, CharSequence text) {
		// Every variant ends here with LENGTH_SHORT; it needs a thread with a looper, usually the
		// UI thread.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		// The id is resolved to a string first; an unknown id throws Resources.NotFoundException.
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showError(Context context, String text) {
		show(context, text);
	}
}

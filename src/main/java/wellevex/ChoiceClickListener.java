package wellevex;

import android.content.DialogInterface;

/**
 * Hands the item picked in ActionSheetPopup's choice list to the popup's listener and closes the
 * list.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
	private final ActionSheetPopup popup;

	public ChoiceClickListener(ActionSheetPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissed first, so the list closes even when no listener is set; which is the picked
		// index.
		dialog.dismiss();
		if (popup.choiceListener != null) {
			popup.choiceListener.onChoiceSelected(popup.anchorView, which);
		}
	}
}

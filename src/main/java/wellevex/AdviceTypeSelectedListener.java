/*
 * Passes the chosen complaint type to the complaint screen as text, through its static
 * setAdviceType, each time the type spinner's selection changes.
 */
package wellevex;

import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.business.compaint_acvice.CompaintAndAdviceActivity;

/**
 * The type spinner: entry 0 asks to choose, entry 1 is a complaint ("1"), entry 2 advice ("2").
 */
public final class AdviceTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final CompaintAndAdviceActivity activity;

	public AdviceTypeSelectedListener(CompaintAndAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position is the type code: position 1 gives "1" and position 2 gives "2", while
		// position 0, the prompt entry, clears the type to an empty string.
		CompaintAndAdviceActivity.setAdviceType(activity, position == 0 ? "" : Integer.toString(position));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		CompaintAndAdviceActivity.setAdviceType(activity, "");
	}
}

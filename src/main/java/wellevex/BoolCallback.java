package wellevex;

/**
 * Called by SlipButton when the user switches it.
 */
public interface BoolCallback {
	/**
	 * @param nextOn the state the switch has now
	 */
	void onCheckedChanged(boolean nextOn);
}

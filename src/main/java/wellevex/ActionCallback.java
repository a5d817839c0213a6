/*
 * Callback with a single no-argument method, called once an action has finished.
 */
package wellevex;

public interface ActionCallback {

	public void onComplete();
	
}

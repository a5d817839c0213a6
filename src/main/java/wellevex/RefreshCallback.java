/*
 * Single-method callback that lets a holder be asked to reload its data.
 */
package wellevex;

public interface RefreshCallback {
	abstract void refresh();
}

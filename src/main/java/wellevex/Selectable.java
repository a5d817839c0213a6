/*
 * Empty marker interface with no methods; ActionSheetPopup implements it.
 */
package wellevex;

public interface Selectable {
	
}

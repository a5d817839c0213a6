/*
 * Mutable pair of two public strings, with the same shape as StringPair.
 */
package wellevex;

public final class ValuePair {

	public String first;
	public String second;
}

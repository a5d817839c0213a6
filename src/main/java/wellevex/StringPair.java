/*
 * Mutable pair of two public strings, both null until assigned.
 */
package wellevex;

public final class StringPair {
	public String first;
	public String second;
}

/*
 * Declares an empty final class that has no members or behaviour.
 */
package wellevex;

public final class PlaceholderHolder {
}

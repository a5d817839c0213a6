/*
 * Declares an empty final class that holds no state and no behavior.
 */
package wellevex;

public final class EmptyHolder {
}

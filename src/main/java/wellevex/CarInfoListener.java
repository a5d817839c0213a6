/*
 * Declares no methods; CarInfoAdapter holds a field of this type.
 */
package wellevex;

public interface CarInfoListener {
}

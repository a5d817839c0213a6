/*
 * Declares no members, so implementing it requires no methods.
 */
package wellevex;

public interface Marker3 {
}

/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package wellevex;

public interface ParkDataListener {

}

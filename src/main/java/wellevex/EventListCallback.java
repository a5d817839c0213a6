/*
 * Marker interface with no methods; EventListAdapter holds an instance as its callback field.
 */
package wellevex;

public interface EventListCallback{
}

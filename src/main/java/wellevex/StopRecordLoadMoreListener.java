/*
 * Empty marker interface; StopRecordAdapter only checks whether one is set.
 */
package wellevex;

public interface StopRecordLoadMoreListener {

}

/*
 * Interface with no methods; SearchAroundAdapter keeps one as its load-more listener.
 */
package wellevex;

public interface SearchAroundLoadMoreListener {

}

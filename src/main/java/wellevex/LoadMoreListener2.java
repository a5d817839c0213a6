package wellevex;

/**
 * Declares no methods, so nothing can be called on it.
 */
public interface LoadMoreListener2 {
}

package wellevex;

/**
 * Load-more listener of the wallet record list; it declares no methods, so nothing can be called
 * on it.
 */
public interface WalletRecordLoadMoreListener {
}

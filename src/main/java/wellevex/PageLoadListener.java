package wellevex;

/**
 * A page that loads its list a page at a time (BookRecordActivity).
 */
public interface PageLoadListener {
}

package wellevex;

/**
 * <p>Title: PullListScreen</p>
 * <p>Description: 空白标识接口</p>
 * Marks the screens that show a pull-refresh list (XListView) and answer its PullRefreshListener.
 */
public interface PullListScreen {
}

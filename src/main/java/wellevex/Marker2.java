package wellevex;

/**
 * <p>Title: Marker2</p>
 * <p>Description: 空白标识接口</p>
 */
public interface Marker2 {
}

package wellevex;

/**
 * 消息列表滚动接口
 * 
 */
public interface PushListListener {
}

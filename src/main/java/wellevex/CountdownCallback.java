package wellevex;

/**
 * 实现该接口可以接收到远程服务的计时
 * 
 * 
 */
public interface CountdownCallback {

    /**
     * 计时事件
     * 
     * @param aRemainTime
     */
    void onTick(int aRemainTime);
}

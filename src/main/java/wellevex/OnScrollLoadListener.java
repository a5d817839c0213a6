package wellevex;

/** 
 * @ClassName     : OnScrollLoadListener 
 * @category 事件列表滚动加载监听器接口
 * */
public  interface OnScrollLoadListener {
}

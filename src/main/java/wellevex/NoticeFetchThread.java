/*
 * Background thread that requests one page of announcements for a NoticeFragment and reports the
 * outcome as a handler message. It reads pageSize and pageNo from the fragment's PageParams and
 * adds them to the common request parameters. It then fetches the JSON, which is parsed into
 * NoticeInfosVo. A successful response is stored on the fragment before a code is posted to the
 * fragment's handler, which updates the UI on its own thread.
 */
package wellevex;

import com.brinerel.wellevex.business.notice.ui.NoticeFragment;
import com.brinerel.wellevex.jsonvo.notice.NoticeInfosVo;

import java.util.Map;

 //通知抓取线程
 public final class NoticeFetchThread extends Thread
{
     final NoticeFragment fragment;
     private final boolean refresh;

     public NoticeFetchThread(NoticeFragment noticefragment,boolean refresh)
    {
        super();
        fragment = noticefragment;
        this.refresh = refresh;
    }


     public final void run()
    {
        NoticeFragment.getLoader(fragment);
        PageParams pageparams = NoticeFragment.getPager(fragment);

        NoticeInfosVo infos = null;
       //发送给服务器的参数，以Map的形式存储，包括分页信息的参数
        Map params = CommonParams.buildCommonParams();
        // Both values are sent as text; with default PageParams that is pageSize "10" and pageNo
        // "1".
        params.put("pageSize", pageparams.pageSize.toString());
        params.put("pageNo", pageparams.pageNo.toString());

            //访问服务器，返回的json字符串解析成相应的java类型
        infos = (NoticeInfosVo)HttpJsonManager.getObject(ApiUrls.announcementUrl, params, 1, com.brinerel.wellevex.jsonvo.notice.NoticeInfosVo.class);
       
        if(infos == null)
        {
            infos = null;
        }
        // refresh false means a reload from scratch. A null response or any ret other than 0 and
        // -13 sends 70. ret 0 sends 71 when it has items and 75 when it has none. ret -13 sends 77.
        if(!refresh)//重新加载列表
        {	if(infos == null)
        	{
        		NoticeFragment.getHandler(fragment).sendEmptyMessage(70);
        	}
        	else if(infos.ret == 0)//抓取到通知
        	{
        		// The response is stored before the message is posted, so the handler can read it
        		// through getNoticeInfos when it handles 71.
        		NoticeFragment.setNoticeInfos(fragment,infos);
        		// currentCount is a string in the response. parseInt throws NumberFormatException
        		// on null or non-numeric text, which ends the thread without posting any message.
        		if(Integer.parseInt(infos.currentCount) > 0){
        			NoticeFragment.getHandler(fragment).sendEmptyMessage(71);
        		}else
        			NoticeFragment.getHandler(fragment).sendEmptyMessage(75);
        		
        	}
            else if(infos.ret == -13)//token失效，需要重新登录
            {
            	NoticeFragment.getHandler(fragment).sendEmptyMessage(77);
            }
            else
            {
            	NoticeFragment.getHandler(fragment).sendEmptyMessage(70);
            }
        } 
        else//追加加载
        	{
        	// When appending, a null response or a non-zero ret ends with 76, the same code as an
        	// empty page. A successful page with items posts 72.
        	if(infos != null && infos.ret == 0){
        		NoticeFragment.setNoticeInfos(fragment, infos);
        		if(Integer.parseInt(infos.currentCount) > 0)
        			NoticeFragment.getHandler(fragment).sendEmptyMessage(72);
        		else{
        			NoticeFragment.getHandler(fragment).sendEmptyMessage(76);
        		}
        	} else
        	{
        		NoticeFragment.getHandler(fragment).sendEmptyMessage(76);
        	}
        }
    }
}

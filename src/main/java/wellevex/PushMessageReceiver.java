package wellevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.jsonvo.push.PushVo;

import push.PushService;

/**
 * Receives the pushed messages from the push service and keeps each one, unread, in the
 * application's message list.
 */
public final class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushVo vo = PushVoParser.parsePushVo(intent.getStringExtra(PushService.EXTRA_MESSAGE));
		// A message the parser cannot read is dropped without notice.
		if (vo == null) {
			return;
		}
		PushMessagePo message = new PushMessagePo();
		message.setType(vo.type);
		message.setId(vo.id);
		message.setContent(vo.content);
		message.setPushTime(vo.pushTime);
		// Each push is appended, so a repeated push with the same id is added again.
		WelleVexApplication.getPushMessages().add(message);
	}
}

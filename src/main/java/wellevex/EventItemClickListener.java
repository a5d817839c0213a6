/*
 * Handles clicks on one event row. A click on any of the three photo views opens
 * PictureDetailActivity with the event's image paths and content, provided at least one bitmap is
 * loaded. A click on the content text reads it aloud through VoicePrompt, initialising it first if
 * not ready. One instance serves all four views of a row, so it branches on the clicked view's id.
 */
package wellevex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.myevent.ui.PictureDetailActivity;

final class EventItemClickListener implements android.view.View.OnClickListener {

	final EventListAdapter adapter;
	private final EventInfoItem event;
	
	EventItemClickListener(EventListAdapter adapter, EventInfoItem event) {
		this.adapter = adapter;
		this.event = event;
	}
	
	public final void onClick(View v) {
		if (v.getId() == R.id.event_img_photo1
				|| v.getId() == R.id.event_img_photo2
				|| v.getId() == R.id.event_img_photo3) {
			// A null bitmap array ignores the click; an array holding only null bitmaps is ignored
			// by the check below.
			if (this.event.imageBitmaps == null) {
				return;
			}
			// 有一个图片不为空的话进入大图
			boolean isValid = false;
			for (Bitmap image : this.event.imageBitmaps) {
				if (image != null) {
					isValid = true;
				}
			}
			if (isValid) {
				// 显示大图
				Intent intent = new Intent(WelleVexApplication.getAppContext(),
						PictureDetailActivity.class);
				Bundle bundle = new Bundle();
				// 分别把图片路径放到bundle中
				if (this.event.imageFiles != null
						&& this.event.imageFiles.length > 0) {
					// Null entries stay null in the copy so positions match imageFiles; with no
					// paths the photoPaths extra is left out entirely.
					String[] smallImages = new String[this.event.imageFiles.length];
					for (int i = 0; i < this.event.imageFiles.length; i++) {
						if (this.event.imageFiles[i] != null) {
							smallImages[i] = this.event.imageFiles[i];
						}
					}
					bundle.putStringArray("photoPaths", smallImages);
				}
				String contentText = "eventContent" + this.event.content;
				bundle.putString("content", this.event.content);
				intent.putExtras(bundle);
				this.adapter.context.startActivity(intent);
			}
		} else if (v.getId() == R.id.event_textview_content) {
			String outString = "";
			if (VoicePrompt.isReady()) {
				// Null or empty content is spoken as an empty string.
				outString = TextUtils.isEmpty(this.event.content) ? ""
						: this.event.content;
				VoicePrompt.speak(outString);
			} else {
				VoicePrompt.init();
				outString = TextUtils.isEmpty(this.event.content) ? ""
						: this.event.content;
				VoicePrompt.speak(outString);
			}
		}
	}

}

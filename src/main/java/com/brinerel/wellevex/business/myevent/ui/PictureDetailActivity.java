/*
 * Sets the text from the "content" extra and then, in array order, decodes each non-null path in
 * "photoPaths" into a new ImageView added to lly_pictures. A tap on the back view finishes the
 * activity.
 */
package com.brinerel.wellevex.business.myevent.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;

/**
 * The photos of one event, full width, under its content. Extras: "photoPaths" (local files,
 * entries may be null) and "content".
 */
public class PictureDetailActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picture_detail);
		WelleVexApplication.addActivity(this);
		((TextView) findViewById(R.id.txt_picture_content)).setText(getIntent().getStringExtra("content"));
		findViewById(R.id.picture_llayout_back).setOnClickListener(this);
		LinearLayout photos = (LinearLayout) findViewById(R.id.lly_pictures);
		String[] photoPaths = getIntent().getStringArrayExtra("photoPaths");
		if (photoPaths != null) {
			for (String path : photoPaths) {
				// Null entries are skipped, so the layout gets one ImageView per non-null path.
				if (path == null) continue;
				ImageView image = new ImageView(this);
				// Lets the view's height follow the bitmap's aspect ratio at the layout's width.
				image.setAdjustViewBounds(true);
				// decodeFile returns null for a file it cannot read, which leaves that ImageView
				// empty.
				image.setImageBitmap(BitmapFactory.decodeFile(path));
				photos.addView(image);
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}
}

/*
 * Shows the bind_nodify screen and reads the text of its status view aloud as soon as the screen
 * is built. It registers with WelleVexApplication in onCreate and removes itself in onDestroy.
 */
package com.brinerel.wellevex.main.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.VoicePrompt;
import wellevex.LogTag;

/** 未绑定车牌-程序类*/
public class NodifyActivity extends Activity implements View.OnClickListener {
	private TextView statusText;
	private Button nextButton, bindButton;
	private LogTag logger = new LogTag(NodifyActivity.class.getSimpleName());
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.bind_nodify);
		
		WelleVexApplication.addActivity(this);
		System.gc();
		context = this;
		
		statusText = (TextView) this.findViewById(R.id.txt_nodify); 
		nextButton = (Button) this.findViewById(R.id.btn_next);
		bindButton = (Button) this.findViewById(R.id.btn_bind);
		nextButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		// The prompt speaks whatever text the layout puts in txt_nodify, so changing that text in
		// the layout changes what is spoken.
		VoicePrompt.speak(statusText.getText().toString());
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	/** Both buttons only stop the prompt. */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_bind:// 绑定
			VoicePrompt.stop();
			break;
		case R.id.btn_next:// 下一步
			VoicePrompt.stop();
			break;
		default:
			break;
		}
	}

}

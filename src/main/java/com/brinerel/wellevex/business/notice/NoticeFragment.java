/*
 * Inflates the notice layout and sends taps on its back area to a NoticeMoreClickListener built
 * from this fragment. The host activity must implement NoticeCallback, or attaching fails. The
 * listener reaches the host through the static getCallback, which returns the activity from attach
 * until detach and null after that.
 */
package com.brinerel.wellevex.business.notice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brinerel.wellevex.R;

import wellevex.LogTag;
import wellevex.NoticeCallback;
import wellevex.NoticeMoreClickListener;

/**
 * 车场公告信息.
 * 
 */
public class NoticeFragment extends Fragment {
	private static final LogTag log = new LogTag(NoticeFragment.class.getSimpleName());

	private Activity activity;
	private LinearLayout backLayout;
	private NoticeCallback callback;

	public static NoticeCallback getCallback(NoticeFragment fragment) {
		return fragment.callback;
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The callback is a cast of the host, so a host without the interface is rejected here at
		// attach time and not later at click time.
		if (!(activity instanceof NoticeCallback))
			throw new IllegalStateException("activity 未实现fragment中的回调接口");

		callback = (NoticeCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notice, container, false);

		backLayout = (LinearLayout) view.findViewById(R.id.notice_llayout_back);
		backLayout.setOnClickListener(new NoticeMoreClickListener(this));

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After this, getCallback returns null, so code run after detach must check for null
		// before calling the host.
		callback = null;
	}
}

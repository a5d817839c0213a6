/*
 * Shows the application's push messages inside a host activity, reusing the layout, adapter type
 * and opening logic of UnReadPushActivity. Item taps reach handleItemClick, which passes the
 * position to UnReadPushActivity.openMessage with the host as context. The list is redrawn on
 * every resume.
 */
package com.brinerel.wellevex.business.push.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;

import wellevex.PushListAdapter;
import wellevex.RefreshCallback;
import wellevex.UnReadPushClickListener;
import wellevex.UnReadPushItemListener;

/**
 * Tab of the received push messages, newest first; a tap marks one read and opens its
 * announcement or event. Its back view asks the host to refresh, which closes the host.
 */
public class UnReadPushFragment extends Fragment {

	/**
	 * Set only when the host implements RefreshCallback and cleared on detach, so
	 * getRefreshCallback can return null.
	 */
	private RefreshCallback refreshCallback;
	private PushListAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof RefreshCallback) {
			refreshCallback = (RefreshCallback) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, because the fragment manager
		// adds the returned view itself.
		View view = inflater.inflate(R.layout.unread_push, container, false);
		adapter = new PushListAdapter(getActivity(), WelleVexApplication.getPushMessages());
		ListView listView = (ListView) view.findViewById(R.id.push_listview);
		listView.setEmptyView(view.findViewById(R.id.txt_push_empty));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setOnItemClickListener(new UnReadPushItemListener(this));
		view.findViewById(R.id.push_llayout_back).setOnClickListener(new UnReadPushClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redrawing here picks up read flags set by openMessage while another screen was on top.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		refreshCallback = null;
	}

	public static RefreshCallback getRefreshCallback(UnReadPushFragment fragment) {
		return fragment.refreshCallback;
	}

	public static void handleItemClick(UnReadPushFragment fragment, int position) {
		UnReadPushActivity.openMessage(fragment.getActivity(), position);
	}
}

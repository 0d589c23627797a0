package com.valdedex.metrotv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdedex.metrotv.view.CustomView;

import java.util.List;

/**
 * Pages of a FlipView over the caller's live list of CustomViews; each page is the view the
 * CustomView inflated.
 */
public class FlipAdapter extends BaseAdapter {

	public interface Callback {
		void onPageRequested(int page);
	}

	/**
	 * Kept by reference, so the caller's changes to the list show after notifyDataSetChanged.
	 */
	private List<CustomView> views;
	private Callback callback;

	public FlipAdapter(Context context, List<CustomView> views) {
		this.views = views;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored. Each page is always its own CustomView's view, never one reused
		// from another page.
		return views.get(position).getView();
	}
}

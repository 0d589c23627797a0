package com.valdedex.metrotv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page: subclasses inflate their layout into view, which the flip adapter shows.
 */
public abstract class CustomView extends ViewGroup {
	protected View view;

	public CustomView(Context context) {
		super(context);
	}

	/**
	 * Places no children. Pages are used through getView, and view stays null until a subclass
	 * sets it.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public View getView() {
		return view;
	}
}
